package cn.alvarel.alvarel2bv3;

import android.app.Application;

import com.alvarel.blecore.services.BLECoreService;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The app's Application: keeps the one instance the screens reach through getInstance().
 */
public class K12Application extends Application {

    private static K12Application instance;
    private BLECoreService bleService;

    public static K12Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // Fresco must be initialized before any of its views are inflated, so it happens here
        // before any screen starts.
        Fresco.initialize(this);
        // One BLE service for the whole process, created with the application.
        bleService = new BLECoreService(this);
    }

    /** The app's one BLE service (the pen search scans through it). */
    public BLECoreService getBleService() {
        return bleService;
    }
}
