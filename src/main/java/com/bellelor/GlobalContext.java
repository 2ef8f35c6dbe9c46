/*
 * Application subclass that keeps itself in a static field when the app starts, so any code can
 * show a long toast through showToast without holding a Context.
 */
package com.bellelor;

import android.app.Application;
import android.widget.Toast;

public class GlobalContext extends Application {

    private static GlobalContext mInstance;

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }

    @Override
    public void onCreate() {
        mInstance = this;
    }

    public static GlobalContext getInstance() {
        return mInstance;
    }

    public static void showToast(String message) {
        Toast.makeText(mInstance, message, Toast.LENGTH_LONG).show();
    }
}
