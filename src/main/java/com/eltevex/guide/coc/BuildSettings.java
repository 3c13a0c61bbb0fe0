package com.eltevex.guide.coc;

/**
 * Performance of special settings of the build environment. ( Debug, Release, Distribution )
 */
public final class BuildSettings {
    /**
     * volatile so the double-checked lazy init in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BuildSettings instance = null;

    public static final int BUILD_SETTINGS_TYPE_DEBUG = 0;
    public static final int BUILD_SETTINGS_TYPE_RELEASE = 100;
    public static final int BUILD_SETTINGS_TYPE_DISTRIBUTION = 200;

    /**
     * Defaults to Distribution, so isDistribution() is true and isDev() false until
     * setBuildSettingType is called.
     */
    private int buildSettingType = BUILD_SETTINGS_TYPE_DISTRIBUTION;

    private boolean alreadySet = false;

    private BuildSettings() {
    }

    public static BuildSettings getInstance() {
        // The first check skips the lock once created. The second, inside the lock, stops two
        // threads that both passed the first from each constructing one.
        if (instance == null) {
            synchronized (BuildSettings.class) {
                if (instance == null) {
                    instance = new BuildSettings();
                }
            }
        }

        return instance;
    }

    /**
     * @return Debug or not.
     */
    public boolean isDebug() {
        return buildSettingType == BUILD_SETTINGS_TYPE_DEBUG;
    }

    /**
     * @return Release or not
     */
    public boolean isRelease() {
        return buildSettingType == BUILD_SETTINGS_TYPE_RELEASE;
    }

    /**
     * @return Distribution or not (live service)
     */
    public boolean isDistribution() {
        return buildSettingType == BUILD_SETTINGS_TYPE_DISTRIBUTION;
    }

    /**
     * @return Dev or not  (Debug & Release)
     */
    public boolean isDev() {
        // Any value other than DISTRIBUTION counts as dev, including values that are none of the
        // three constants.
        return !isDistribution();
    }

    /**
     * @return is already set?
     */
    public boolean isSet() {
        return alreadySet;
    }

    /**
     * @return build type
     */
    public int getBuildSettingType() {
        return buildSettingType;
    }

    /**
     * Set build type.
     *
     * @param buildSettingType one of the BUILD_SETTINGS_TYPE_* values
     */
    public void setBuildSettingType(int buildSettingType) {
        this.buildSettingType = buildSettingType;
        // Marks the type as explicitly set, even when it is set to the default value.
        this.alreadySet = true;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("build settings (");
        if (isDebug())
            stringBuilder.append("Debug)");
        else if (isRelease())
            stringBuilder.append("Release)");
        else if (isDistribution())
            stringBuilder.append("Distribution)");

        return stringBuilder.toString();
    }
}
