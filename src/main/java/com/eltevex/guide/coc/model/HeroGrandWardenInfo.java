/*
 * Describes one hero as a name plus three lists. Base records give cost, upgrade time, dps1, dps2,
 * hit points, regeneration time and hall level per level. Ability records pair an ability level
 * with a hero level and an ability time. Buff records pair a buff level with a hero level and two
 * health increases. The lists start null, are swapped in whole by the setters and are returned by
 * reference, so edits to a returned list show up here.
 */
package com.eltevex.guide.coc.model;

import java.util.ArrayList;

public class HeroGrandWardenInfo {

    private String name;
    /**
     * The three lists are independent: they may differ in length, and nothing keeps them sorted or
     * in step by level.
     */
    private ArrayList<Base> bases;
    private ArrayList<Ability> abilities;
    private ArrayList<Buff> buffs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored ArrayList itself, so callers must not treat it as a private copy.
     */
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

    public ArrayList<Buff> getBuffs() {
        return buffs;
    }

    public void setBuffs(ArrayList<Buff> buffs) {
        this.buffs = buffs;
    }

    @Override
    public String toString() {
        // Nested lists print through ArrayList.toString, showing each element's own toString in
        // brackets, or null for a list that was never set.
        return "HeroGrandWardenInfo{" +
            "name='" + name + '\'' +
            ", bases=" + bases +
            ", abilities=" + abilities +
            ", buffs=" + buffs +
            '}';
    }

    /**
     * abilityLevel and heroLevel are both strings, so sorting rows by either one as text puts 10
     * before 9; numeric order needs parsing first.
     */
    public static class Ability {

        private String abilityLevel;
        private String heroLevel;
        private String abilityTime;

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

        public String getAbilityTime() {
            return abilityTime;
        }

        public void setAbilityTime(String abilityTime) {
            this.abilityTime = abilityTime;
        }

        @Override
        public String toString() {
            return "Ability{" +
                "abilityLevel='" + abilityLevel + '\'' +
                ", heroLevel='" + heroLevel + '\'' +
                ", abilityTime='" + abilityTime + '\'' +
                '}';
        }
    }

    /**
     * Buff keeps hpIncrease and maxHpIncrease as two separate text values; heroLevel is the only
     * field name it shares with Ability, and only that text links a buff row to a hero level.
     */
    public static class Buff {

        private String buffLevel;
        private String heroLevel;
        private String hpIncrease;
        private String maxHpIncrease;

        public String getBuffLevel() {
            return buffLevel;
        }

        public void setBuffLevel(String buffLevel) {
            this.buffLevel = buffLevel;
        }

        public String getHeroLevel() {
            return heroLevel;
        }

        public void setHeroLevel(String heroLevel) {
            this.heroLevel = heroLevel;
        }

        public String getHpIncrease() {
            return hpIncrease;
        }

        public void setHpIncrease(String hpIncrease) {
            this.hpIncrease = hpIncrease;
        }

        public String getMaxHpIncrease() {
            return maxHpIncrease;
        }

        public void setMaxHpIncrease(String maxHpIncrease) {
            this.maxHpIncrease = maxHpIncrease;
        }

        @Override
        public String toString() {
            // Prints the four Buff fields in declaration order, each value quoted.
            return "Ability{" +
                "buffLevel='" + buffLevel + '\'' +
                ", heroLevel='" + heroLevel + '\'' +
                ", hpIncrease='" + hpIncrease + '\'' +
                ", maxHpIncrease='" + maxHpIncrease + '\'' +
                '}';
        }
    }

    /**
     * Per-level record with the same eight fields as HeroInfo.Base, but a separate type, so a
     * value of one cannot be assigned to the other without copying each field.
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
            // Prints cost first, ahead of level, which differs from the declaration order; unset
            // values appear as 'null'.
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
