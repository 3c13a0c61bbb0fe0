package com.eltevex.guide.coc.model;

/**
 * One level of a resource building; all values are kept as text. Mines fill production,
 * storages fill storage.
 */
public class ResourcesInfo {

    private String imagePath;
    private String level;
    private String cost;
    private String hallLevel;
    private String hitPoint;
    private String storage;
    private String buildingTime;
    private String production;

    public String getImagePath() {
        return imagePath;
    }

    public String getLevel() {
        return level;
    }

    public String getCost() {
        return cost;
    }

    public String getHallLevel() {
        return hallLevel;
    }

    public String getHitPoint() {
        return hitPoint;
    }

    public String getStorage() {
        return storage;
    }

    public String getBuildingTime() {
        return buildingTime;
    }

    public String getProduction() {
        return production;
    }
}
