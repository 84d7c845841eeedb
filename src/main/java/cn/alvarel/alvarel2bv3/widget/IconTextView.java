package cn.alvarel.alvarel2bv3.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text, the icons' codes, in the icon font from assets.
 */
public class IconTextView extends TextView {

    /**
     * Loaded once and shared by every instance, so the asset is not read again on each inflate.
     */
    private static Typeface iconFont;

    /**
     * Only the attribute constructor exists, so the view is created through layout inflation.
     */
    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        }
        setTypeface(iconFont);
    }
}
