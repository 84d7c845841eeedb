package cn.alvarel.alvarel2bv3;

import android.app.Application;

/**
 * The app's Application: keeps the one instance the screens reach through getInstance().
 */
public class K12Application extends Application {

    private static K12Application instance;

    public static K12Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
