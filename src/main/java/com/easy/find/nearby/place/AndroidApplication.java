/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package com.easy.find.nearby.place;

import android.app.Application;

public class AndroidApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
