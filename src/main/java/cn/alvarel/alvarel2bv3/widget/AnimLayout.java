/*
 * Lays out one or two round coloured labels in a row anchored to the bottom, over a mostly opaque
 * white backdrop, and slides them in or out together. ALL gives both items, DEIYU only the first
 * and XUEKE only the second. Clicks go to whichever listener is set later through
 * setOnMenuClickListener. animateItems hands its end action to the last child only, so the action
 * runs once per animation.
 */
package cn.alvarel.alvarel2bv3.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.utils.AnimMenuHelper;
import cn.alvarel.alvarel2bv3.utils.Utils;

/**
 * The publish menu's items, rising from the bottom of the screen: 德育 (the first item) and/or
 * 学科 (the second), as the type says.
 */
public class AnimLayout extends LinearLayout {

    public enum TYPE {
        ALL, DEIYU, XUEKE
    }

    private AnimMenuHelper.OnMenuClickListener listener;

    public AnimLayout(Context context, TYPE type) {
        super(context);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // An alpha of 0xCC over white lets a little of the screen show through behind the items.
        setBackgroundColor(0xCCFFFFFF);
        setPadding(0, 0, 0, Utils.dp2px(context, 80));
        if (type != TYPE.XUEKE) {
            // The lambda reads listener when the click happens, so a listener set after
            // construction still receives it.
            addItem("德育", Color.rgb(0x4C, 0xAF, 0x50), () -> listener.onFirstItemClick());
        }
        if (type != TYPE.DEIYU) {
            addItem("学科", Color.rgb(0x21, 0x96, 0xF3), () -> listener.onSecondItemClick());
        }
    }

    private void addItem(String name, int colour, Runnable click) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setTextColor(Color.WHITE);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colour);
        item.setBackground(circle);
        // A tap made before any listener is set is ignored instead of throwing.
        item.setOnClickListener(v -> {
            if (listener != null) {
                click.run();
            }
        });
        int size = Utils.dp2px(getContext(), 72);
        LayoutParams params = new LayoutParams(size, size);
        // Each side gets a third of the item size as margin; at density 2 an item is 144px and
        // gets 48px on each side.
        params.setMargins(size / 3, 0, size / 3, 0);
        addView(item, params);
    }

    public void setOnMenuClickListener(AnimMenuHelper.OnMenuClickListener listener) {
        this.listener = listener;
    }

    /** Moves the items up into view (or down out of it), then runs end. */
    public void animateItems(boolean in, Runnable end) {
        float away = Utils.dp2px(getContext(), 200);
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (in) {
                item.setTranslationY(away);
                item.setAlpha(0);
            }
            // Only the last child gets end. Every item runs the same 250 ms animation starting at
            // the same moment, so its finish stands for the whole set.
            item.animate().translationY(in ? 0 : away).alpha(in ? 1 : 0).setDuration(250)
                    .withEndAction(i == getChildCount() - 1 ? end : null);
        }
    }
}
