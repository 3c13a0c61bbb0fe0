/*
 * Describes a hero as a name with two lists. Base records give per-level cost, upgrade time, dps1,
 * dps2, hit points, regeneration time and hall level. Ability records give ability time, ability
 * level, the paired hero level and several effect figures. Both lists start null, are replaced
 * whole by their setters and are returned by reference, so changes made through a returned list
 * reach this object. It has the shape of HeroGrandWardenInfo without the buff list, but its
 * Ability carries four extra effect fields.
 */
package com.eltevex.guide.coc.model;

import java.util.ArrayList;

public class HeroInfo {

    private String name;
    /**
     * bases and abilities are kept independently, with no check that an Ability's heroLevel
     * matches any Base level.
     */
    private ArrayList<Base> bases;
    private ArrayList<Ability> abilities;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Ability> getAbilities() {
        return abilities;
    }

    public void setAbilities(ArrayList<Ability> abilities) {
        this.abilities = abilities;
    }

    public ArrayList<Base> getBases() {
        return bases;
    }

    public void setBases(ArrayList<Base> bases) {
        this.bases = bases;
    }

    @Override
    public String toString() {
        // Prints abilities before name and bases, unlike the field order; list elements appear
        // through their own toString.
        return "HeroInfo{" +
            "abilities=" + abilities +
            ", name='" + name + '\'' +
            ", bases=" + bases +
            '}';
    }

    /**
     * damageIncrease, healthRecovery, speedIncrease and summonedUnits are separate text fields, so
     * a row that sets only one of them leaves the others null.
     */
    public static class Ability {

        private String abilityTime;
        private String abilityLevel;
        private String heroLevel;
        private String damageIncrease;
        private String healthRecovery;
        private String speedIncrease;
        private String summonedUnits;

        /**
         * Every value here is a string, so comparing abilityLevel or heroLevel as text orders 10
         * before 9; parse the values before sorting.
         */
        public String getAbilityTime() {
            return abilityTime;
        }

        public void setAbilityTime(String abilityTime) {
            this.abilityTime = abilityTime;
        }

        public String getDamageIncrease() {
            return damageIncrease;
        }

        public void setDamageIncrease(String damageIncrease) {
            this.damageIncrease = damageIncrease;
        }

        public String getHealthRecovery() {
            return healthRecovery;
        }

        public void setHealthRecovery(String healthRecovery) {
            this.healthRecovery = healthRecovery;
        }

        public String getAbilityLevel() {
            return abilityLevel;
        }

        public void setAbilityLevel(String abilityLevel) {
            this.abilityLevel = abilityLevel;
        }

        public String getHeroLevel() {
            return heroLevel;
        }

        public void setHeroLevel(String heroLevel) {
            this.heroLevel = heroLevel;
        }

        public String getSpeedIncrease() {
            return speedIncrease;
        }

        public void setSpeedIncrease(String speedIncrease) {
            this.speedIncrease = speedIncrease;
        }

        public String getSummonedUnits() {
            return summonedUnits;
        }

        public void setSummonedUnits(String summonedUnits) {
            this.summonedUnits = summonedUnits;
        }

        @Override
        public String toString() {
            return "Ability{" +
                "abilityTime='" + abilityTime + '\'' +
                ", abilityLevel='" + abilityLevel + '\'' +
                ", heroLevel='" + heroLevel + '\'' +
                ", damageIncrease='" + damageIncrease + '\'' +
                ", healthRecovery='" + healthRecovery + '\'' +
                ", speedIncrease='" + speedIncrease + '\'' +
                ", summonedUnits='" + summonedUnits + '\'' +
                '}';
        }
    }

    /**
     * Has the same eight text fields as HeroGrandWardenInfo.Base, yet it is a distinct nested
     * type, so converting between the two means copying field by field.
     */
    public static class Base {

        private String level;
        private String cost;
        private String upgradeTime;
        private String dps1;
        private String dps2;
        private String hitPoint;
        private String regenerationTime;
        private String hallLevel;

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

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getRegenerationTime() {
            return regenerationTime;
        }

        public void setRegenerationTime(String regenerationTime) {
            this.regenerationTime = regenerationTime;
        }

        public String getUpgradeTime() {
            return upgradeTime;
        }

        public void setUpgradeTime(String upgradeTime) {
            this.upgradeTime = upgradeTime;
        }

        @Override
        public String toString() {
            // cost prints first and level second, not in declaration order; null fields show as
            // 'null' in quotes.
            return "Base{" +
                "cost='" + cost + '\'' +
                ", level='" + level + '\'' +
                ", dps1='" + dps1 + '\'' +
                ", dps2='" + dps2 + '\'' +
                ", hitPoint='" + hitPoint + '\'' +
                ", regenerationTime='" + regenerationTime + '\'' +
                ", upgradeTime='" + upgradeTime + '\'' +
                ", hallLevel='" + hallLevel + '\'' +
                '}';
        }
    }

}
