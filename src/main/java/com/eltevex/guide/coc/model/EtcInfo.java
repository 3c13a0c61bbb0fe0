/*
 * Mutable text record that carries troopCapacity and storage alongside the name, level, imagePath,
 * buildingTime, hitPoint, cost and hallLevel fields that ArmyInfo and DefenseInfo also declare.
 * Values are never parsed or checked, so a storage figure and a building time are both kept
 * exactly as supplied.
 */
package com.eltevex.guide.coc.model;

public class EtcInfo {

    private String buildingTime;
    private String name;
    private String level;
    private String imagePath;
    /**
     * troopCapacity and storage may both be left unset, and their getters then return null rather
     * than any default.
     */
    private String troopCapacity;
    private String storage;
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

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getTroopCapacity() {
        return troopCapacity;
    }

    public void setTroopCapacity(String troopCapacity) {
        this.troopCapacity = troopCapacity;
    }

    @Override
    public String toString() {
        // Output lists fields in declaration order with string values quoted, for example
        // troopCapacity='null' when that setter was never called.
        return "EtcInfo{" +
            "buildingTime='" + buildingTime + '\'' +
            ", name='" + name + '\'' +
            ", level='" + level + '\'' +
            ", imagePath='" + imagePath + '\'' +
            ", troopCapacity='" + troopCapacity + '\'' +
            ", storage='" + storage + '\'' +
            ", hitPoint='" + hitPoint + '\'' +
            ", cost='" + cost + '\'' +
            ", hallLevel='" + hallLevel + '\'' +
            '}';
    }
}
