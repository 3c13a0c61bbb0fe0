package com.eltevex.guide.coc;

import android.app.Application;

import com.eltevex.guide.coc.network.IonHelper;

/**
 * Keeps itself for getInstance(), which the network and database helpers use as their context.
 */
public class GuideApplication extends Application {
    private static GuideApplication instance;

    public static GuideApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        IonHelper.initIon(this);
    }
}
