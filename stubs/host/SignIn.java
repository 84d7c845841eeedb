package host;

import android.content.Context;

import cn.alvarel.alvarel2bv3.response.UserInfo;
import cn.alvarel.alvarel2bv3.utils.CacheUtils;

import com.google.gson.Gson;

import server.SchoolServer;

/**
 * Stand-in for sign-in (not rebuilt here): saves the signed-in teacher, taken from the server
 * stand-in's data, where sign-in would save it.
 */
public class SignIn {

    public static void signIn(Context context, SchoolServer server) {
        CacheUtils.saveObject(context, "user_info", new Gson().fromJson(server.data().get("user"), UserInfo.class));
    }
}
