package host;

import cn.alvarel.alvarel2bv3.K12Application;

/**
 * The host's part of starting the app under Robolectric (robolectric.properties names it): a device's
 * installer gives the app a native library directory, which Robolectric leaves null and Fresco's
 * SoLoader reads; this supplies a temporary one, then starts the app.
 */
public class HostApplication extends K12Application {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
