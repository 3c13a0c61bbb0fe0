/*
 * Mutable holder for one building row, with every attribute kept as a String, so costs, times and
 * hit points are stored exactly as given and never parsed, compared or validated here. Each field
 * starts null and is filled through its own setter; nothing requires any field to be set before it
 * is read.
 */
package com.eltevex.guide.coc.model;

public class ArmyInfo {

    /**
     * All nine fields are text, so a caller doing arithmetic on cost or hitPoint must parse the
     * value itself and handle null or non-numeric input.
     */
    private String buildingTime;
    private String name;
    private String level;
    private String imagePath;
    private String trainingCapacity;
    private String unlocks;
    private String hitPoint;
    private String cost;
    private String hallLevel;

    public String getBuildingTime() {
        return buildingTime;
    }

    public void setBuildingTime(String buildingTime) {
        this.buildingTime = buildingTime;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getHallLevel() {
        return hallLevel;
    }

    public void setHallLevel(String hallLevel) {
        this.hallLevel = hallLevel;
    }

    public String getHitPoint() {
        return hitPoint;
    }

    public void setHitPoint(String hitPoint) {
        this.hitPoint = hitPoint;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrainingCapacity() {
        return trainingCapacity;
    }

    public void setTrainingCapacity(String trainingCapacity) {
        this.trainingCapacity = trainingCapacity;
    }

    public String getUnlocks() {
        return unlocks;
    }

    public void setUnlocks(String unlocks) {
        this.unlocks = unlocks;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as 'null', which cannot
        // be told apart from a field holding the text null.
        return "ArmyInfo{" +
            "buildingTime='" + buildingTime + '\'' +
            ", name='" + name + '\'' +
            ", level='" + level + '\'' +
            ", imagePath='" + imagePath + '\'' +
            ", trainingCapacity='" + trainingCapacity + '\'' +
            ", unlocks='" + unlocks + '\'' +
            ", hitPoint='" + hitPoint + '\'' +
            ", cost='" + cost + '\'' +
            ", hallLevel='" + hallLevel + '\'' +
            '}';
    }
}
