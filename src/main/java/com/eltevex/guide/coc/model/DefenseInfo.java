/*
 * Mutable holder for one defense building's attributes at a given level, with every value stored
 * as an unchecked String that starts null and changes only through its setter. It follows the
 * layout of ArmyInfo and EtcInfo but carries dps1 and dps2 where those classes carry capacity and
 * storage or unlock fields.
 */
package com.eltevex.guide.coc.model;

public class DefenseInfo {

    private String buildingTime;
    private String name;
    private String level;
    private String imagePath;
    /**
     * dps1 and dps2 are independent text values; nothing here checks that both are set or that
     * either is numeric.
     */
    private String dps1;
    private String dps2;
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

    public String getDps1() {
        return dps1;
    }

    public void setDps1(String dps1) {
        this.dps1 = dps1;
    }

    public String getDps2() {
        return dps2;
    }

    public void setDps2(String dps2) {
        this.dps2 = dps2;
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

    @Override
    public String toString() {
        // An unset field renders as 'null' inside quotes, so the output cannot tell a missing
        // value from the literal text null.
        return "DefenseInfo{" +
            "buildingTime='" + buildingTime + '\'' +
            ", name='" + name + '\'' +
            ", level='" + level + '\'' +
            ", imagePath='" + imagePath + '\'' +
            ", dps1='" + dps1 + '\'' +
            ", dps2='" + dps2 + '\'' +
            ", hitPoint='" + hitPoint + '\'' +
            ", cost='" + cost + '\'' +
            ", hallLevel='" + hallLevel + '\'' +
            '}';
    }
}
