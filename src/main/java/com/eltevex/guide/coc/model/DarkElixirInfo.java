/*
 * Groups two lists of per-level records: Base entries with costs, upgrade time and hall level, and
 * Sub entries with three dps values and hit points but no cost fields. Both lists start null and
 * are replaced whole by their setters. The getters hand back the stored ArrayList itself, so
 * adding to or clearing a returned list changes this object. The nested classes are static, so
 * each entry can be built and filled on its own before it goes into a list.
 */
package com.eltevex.guide.coc.model;

import java.util.ArrayList;

public class DarkElixirInfo {

    /**
     * Either list may be null until set, and nothing ties a Sub entry to a Base entry; any pairing
     * by name or level is left to the caller.
     */
    private ArrayList<Base> bases;
    private ArrayList<Sub> subs;

    /**
     * Returns the stored list rather than a copy, so the caller shares it with this object.
     */
    public ArrayList<Base> getBases() {
        return bases;
    }

    public void setBases(ArrayList<Base> bases) {
        this.bases = bases;
    }

    public ArrayList<Sub> getSubs() {
        return subs;
    }

    public void setSubs(ArrayList<Sub> subs) {
        this.subs = subs;
    }

    @Override
    public String toString() {
        // Lists print through ArrayList.toString, which shows each element's own toString inside
        // brackets, for example bases=[Base{...}, Base{...}]; a list that was never set prints as
        // null without brackets.
        return "DarkElixirInfo{" +
            "bases=" + bases +
            ", subs=" + subs +
            '}';
    }

    /**
     * Per-level record holding dps1, dps2, dps3 and hitPoint as text, plus name, level and
     * imagePath; unlike Base it has no cost, time or hallLevel field.
     */
    public static class Sub {
        private String dps1;
        private String name;
        private String level;
        private String imagePath;
        private String dps2;
        private String dps3;
        private String hitPoint;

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

        public String getDps3() {
            return dps3;
        }

        public void setDps3(String dps3) {
            this.dps3 = dps3;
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
            // Fields print in declaration order, not in the order of the accessors above.
            return "Sub{" +
                "dps1='" + dps1 + '\'' +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", dps2='" + dps2 + '\'' +
                ", dps3='" + dps3 + '\'' +
                ", hitPoint='" + hitPoint + '\'' +
                '}';
        }
    }

    /**
     * Per-level record with dps1 and dps3 but no dps2 field, plus trainCost, upgradeCost,
     * upgradeTime and hallLevel, all kept as unparsed strings.
     */
    public static class Base {
        private String dps1;
        private String name;
        private String level;
        private String imagePath;
        private String dps3;
        private String hitPoint;
        private String trainCost;
        private String upgradeCost;
        private String upgradeTime;
        private String hallLevel;

        public String getDps3() {
            return dps3;
        }

        public void setDps3(String dps3) {
            this.dps3 = dps3;
        }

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
            // String values are quoted, so a Base whose upgradeCost was never set shows
            // upgradeCost='null'.
            return "Base{" +
                "dps1='" + dps1 + '\'' +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", dps3='" + dps3 + '\'' +
                ", hitPoint='" + hitPoint + '\'' +
                ", trainCost='" + trainCost + '\'' +
                ", upgradeCost='" + upgradeCost + '\'' +
                ", upgradeTime='" + upgradeTime + '\'' +
                ", hallLevel='" + hallLevel + '\'' +
                '}';
        }
    }

}
