/*
 * Mutable per-level record that keeps name, imagePath, dps1, hit points, training cost, upgrade
 * cost, upgrade time and hall level as text. Setters overwrite without checks, and getters return
 * whatever was last stored, or null if nothing was.
 */
package com.eltevex.guide.coc.model;

public class ElixirInfo {

    /**
     * This class holds a single dps1 value, while DarkElixirInfo.Base carries both dps1 and dps3,
     * so code that moves data between the two must account for the missing field.
     */
    private String dps1;
    private String name;
    private String level;
    private String imagePath;
    private String hitPoint;
    /**
     * trainCost and upgradeCost are separate values, so a caller that adds up costs must read both
     * and parse each string first.
     */
    private String trainCost;
    private String upgradeCost;
    private String upgradeTime;
    private String hallLevel;

    public String getDps1() {
        return dps1;
    }

    public void setDps1(String dps1) {
        this.dps1 = dps1;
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

    public String getTrainCost() {
        return trainCost;
    }

    public void setTrainCost(String trainCost) {
        this.trainCost = trainCost;
    }

    public String getUpgradeCost() {
        return upgradeCost;
    }

    public void setUpgradeCost(String upgradeCost) {
        this.upgradeCost = upgradeCost;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }

    public void setUpgradeTime(String upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    @Override
    public String toString() {
        // Quoted concatenation turns a null field into 'null' instead of throwing, so this method
        // works on a partly filled record.
        return "ElixirInfo{" +
            "dps1='" + dps1 + '\'' +
            ", name='" + name + '\'' +
            ", level='" + level + '\'' +
            ", imagePath='" + imagePath + '\'' +
            ", hitPoint='" + hitPoint + '\'' +
            ", trainCost='" + trainCost + '\'' +
            ", upgradeCost='" + upgradeCost + '\'' +
            ", upgradeTime='" + upgradeTime + '\'' +
            ", hallLevel='" + hallLevel + '\'' +
            '}';
    }
}
