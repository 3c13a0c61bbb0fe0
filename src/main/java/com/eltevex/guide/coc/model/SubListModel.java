package com.eltevex.guide.coc.model;

/**
 * One row of a main list: type 0 is a category header, any other type an item that opens the
 * detail screen of its category.
 */
public class SubListModel {

    private int type;
    private String category;
    private String name;
    private String imagePath;

    public int getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String toString() {
        return "SubListModel{" +
                "type=" + type +
                ", category='" + category + '\'' +
                ", name='" + name + '\'' +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
