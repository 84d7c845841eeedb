package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the picker library's TimePickerView (not served): a dialog on the platform date
 * and time pickers; confirming calls the listener with the chosen Date.
 */
public class TimePickerView {

    /**
     * Only ALL is declared here, while the library's Type also offers other layouts, such as
     * YEAR_MONTH_DAY and HOURS_MINS.
     */
    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Calendar time = Calendar.getInstance();
    private String title;
    private boolean cancelable;
    private OnTimeSelectListener listener;

    /**
     * The type argument is ignored, so the date and time pickers both always show. The library's
     * TimePickerView instead chooses its wheels by this Type.
     */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the time the pickers start at.
     */
    public void setTime(Date date) {
        time.setTime(date);
    }

    /**
     * Sets whether a tap outside the dialog cancels it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the picker.
     */
    public void show() {
        DatePicker datePicker = new DatePicker(context);
        datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(time.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    time.set(Calendar.MILLISECOND, 0);
                    if (listener != null) {
                        listener.onTimeSelect(time.getTime());
                    }
                })
                .show();
    }
}
