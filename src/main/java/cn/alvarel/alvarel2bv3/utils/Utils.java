package cn.alvarel.alvarel2bv3.utils;

import android.content.Context;

import cn.alvarel.alvarel2bv3.response.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * The length from start to end in days, hours and minutes, e.g. "1天2小时5分钟".
     */
    public static String formatDuration(Date end, Date start) {
        long minutes = (end.getTime() - start.getTime()) / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "小时" : "")
                + minutes % 60 + "分钟";
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The signed-in teacher, as sign-in saved it.
     */
    public static UserInfo getUserInfo(Context context) {
        return (UserInfo) CacheUtils.readObject(context, "user_info");
    }
}
