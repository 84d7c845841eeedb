package cn.alvarel.alvarel2bv3.utils;

import android.content.Context;
import android.jiang.com.library.OkHttpRequest;

import cn.alvarel.alvarel2bv3.R;

/**
 * Starts every request the app sends to the school server.
 */
public class ApiRequest {

    /**
     * A request to the configured server's base URL + path. mockPath is the prefix of the
     * mock data paths ("28/", "/mockjsdata/", ...) and selects nothing here.
     */
    public static OkHttpRequest.Builder newRequest(Context context, String mockPath, String path) {
        // Plain concatenation. base_url and path must hold exactly one slash between them, e.g.
        // ".../api" + "/login".
        return new OkHttpRequest.Builder().url(context.getString(R.string.base_url) + path);
    }
}
