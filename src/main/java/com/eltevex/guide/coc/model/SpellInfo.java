/*
 * Mutable per-level text record with dps1, dps2, cost, upgradeCost, upgradeTime and hallLevel.
 * Unlike the other records it has no name or imagePath field, so the caller must keep track of
 * which spell a row belongs to.
 */
package com.eltevex.guide.coc.model;

public class SpellInfo {

    private String dps1;
    private String level;
    private String dps2;
    /**
     * cost and upgradeCost are kept apart as unparsed strings, so either may be null or
     * non-numeric.
     */
    private String cost;
    private String upgradeCost;
    private String upgradeTime;
    private String hallLevel;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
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
        // Values are quoted in the output, so a missing level prints as level='null' rather than
        // being left out.
        return "SpellInfo{" +
            "dps1='" + dps1 + '\'' +
            ", level='" + level + '\'' +
            ", dps2='" + dps2 + '\'' +
            ", cost='" + cost + '\'' +
            ", upgradeCost='" + upgradeCost + '\'' +
            ", upgradeTime='" + upgradeTime + '\'' +
            ", hallLevel='" + hallLevel + '\'' +
            '}';
    }
}
