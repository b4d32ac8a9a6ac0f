package org.cocos2dx.cpp;

import android.app.Application;

public class MyApplication extends Application {
    private AppOpenManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Shows the app-open ad each time the app comes to the foreground.
        appOpenAdManager = new AppOpenManager(this);
    }
}
