/*
 * Static helpers for display. They format dates and durations, convert dp to pixels, read the
 * cached signed-in teacher, and set either an avatar or a drawn placeholder with the name on a
 * Fresco view.
 */
package cn.alvarel.alvarel2bv3.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.TypedValue;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.UserInfo;

import com.facebook.drawee.view.SimpleDraweeView;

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
        // Integer division drops any leftover seconds. 26 hours gives 1560 minutes, then 1 day, 26
        // % 24 = 2 hours and 0 minutes, so the result is "1天2小时0分钟".
        long minutes = (end.getTime() - start.getTime()) / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        // Days appear only when there is at least one. Hours appear whenever days or hours are
        // above zero, so 1445 minutes gives "1天0小时5分钟" and 45 minutes gives just "45分钟".
        return (days > 0 ? days + "天" : "") + (days > 0 || hours > 0 ? hours + "小时" : "")
                + minutes % 60 + "分钟";
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3dp at density
        // 1.5 is 4.5, plus 0.5 is 5.0, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The signed-in teacher, as sign-in saved it.
     */
    public static UserInfo getUserInfo(Context context) {
        // Null when nothing was saved or the file cannot be read. The cast throws
        // ClassCastException if the key holds some other type.
        return (UserInfo) CacheUtils.readObject(context, "user_info");
    }

    /**
     * Shows the avatar address through Fresco when there is one, else the placeholder: the sex's
     * disc ("1" a boy, otherwise a girl) with the name in white at textSize sp, centred.
     */
    public static void loadAvatar(Context context, String name, String sex, SimpleDraweeView view, String avatar,
            int textSize) {
        if (avatar != null && avatar.length() > 0) {
            view.setImageURI(Uri.parse(avatar));
        } else {
            // Clearing the URI makes the view fall back to its placeholder, so an earlier avatar
            // does not cover the drawn name.
            view.setImageURI((Uri) null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            // Converts textSize from sp with the display metrics, so the name follows the user's
            // font scale.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    context.getResources().getDisplayMetrics()));
            Drawable disc = context.getResources().getDrawable(
                    "1".equals(sex) ? R.drawable.avatar_boy : R.drawable.avatar_girl);
            view.getHierarchy().setPlaceholderImage(new LayerDrawable(new Drawable[]{disc}) {
                @Override
                public void draw(Canvas canvas) {
                    super.draw(canvas);
                    Rect bounds = getBounds();
                    // Drawn after the disc. Ascent is negative, so subtracting half of ascent plus
                    // descent moves the baseline down and puts the text's visual middle on the
                    // centre of the bounds.
                    canvas.drawText(name, bounds.exactCenterX(),
                            bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
                }
            });
        }
    }
}
