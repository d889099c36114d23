/*
 * Keeps the running Application in a static field that onCreate sets, so getInstance returns null
 * until the app has been created.
 */
package uk.co.dravenix.base;

import android.app.Application;

/**
 * The app's Application. Classes without a context of their own reach resources and system
 * services through the running instance.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
