/*
 * Holds one unit's stats as a plain bean filled from JSON by Gson, which matches each field to the
 * key in its SerializedName annotation, so a field can be renamed in Java without breaking
 * parsing. The getters and setters only read and write the fields, and toString prints every field
 * for logging.
 */
package com.eltevex.guide.coc.model;

import com.google.gson.annotations.SerializedName;

public class UnitBaseModel
{
    @SerializedName("damageType")
    private String damageType;

    @SerializedName("favoriteTarget")
    private String favoriteTarget;

    /**
     * Numeric keys are read into int fields, so a key missing from the JSON leaves the field at 0,
     * while a missing String field stays null.
     */
    @SerializedName("housingSpace")
    private int housingSpace;

    @SerializedName("movementSpeed")
    private int movementSpeed;

    @SerializedName("targets")
    private String targets;

    /**
     * Training time is kept as text rather than a number, so any parsing into a duration is left
     * to the caller.
     */
    @SerializedName("trainingTime")
    private String trainingTime;

    @SerializedName("unitName")
    private String unitName;

    public String getDamageType() {
        return damageType;
    }

    public void setDamageType(String damageType) {
        this.damageType = damageType;
    }

    public String getFavoriteTarget() {
        return favoriteTarget;
    }

    public void setFavoriteTarget(String favoriteTarget) {
        this.favoriteTarget = favoriteTarget;
    }

    public int getHousingSpace() {
        return housingSpace;
    }

    public void setHousingSpace(int housingSpace) {
        this.housingSpace = housingSpace;
    }

    public int getMovementSpeed() {
        return movementSpeed;
    }

    public void setMovementSpeed(int movementSpeed) {
        this.movementSpeed = movementSpeed;
    }

    public String getTargets() {
        return targets;
    }

    public void setTargets(String targets) {
        this.targets = targets;
    }

    public String getTrainingTime() {
        return trainingTime;
    }

    public void setTrainingTime(String trainingTime) {
        this.trainingTime = trainingTime;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, and a null string prints
        // as the word null inside the quotes.
        return "UnitBaseModel{" +
                "damageType='" + damageType + '\'' +
                ", unitName='" + unitName + '\'' +
                ", favoriteTarget='" + favoriteTarget + '\'' +
                ", targets='" + targets + '\'' +
                ", housingSpace=" + housingSpace +
                ", trainingTime='" + trainingTime + '\'' +
                ", movementSpeed=" + movementSpeed +
                '}';
    }
}
