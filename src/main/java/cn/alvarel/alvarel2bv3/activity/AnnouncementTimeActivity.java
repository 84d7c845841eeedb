/*
 * Lets the user choose a display period, either a start–end range or no limit, and returns it to
 * the caller as a string extra. setupViews picks range mode, builds one shared time picker and
 * fills default dates. Clicking the start or end row sets pickerTarget and opens the picker. Its
 * listener writes the chosen date into the matching field and refreshes the labels. menuClick
 * checks the range and finishes with RESULT_OK.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.utils.LogUtils;
import cn.alvarel.alvarel2bv3.utils.ToastUtils;
import cn.alvarel.alvarel2bv3.utils.Utils;
import cn.alvarel.alvarel2bv3.widget.IconTextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.actitivy_announcement_time)
public class AnnouncementTimeActivity extends BaseActivity {

    @ViewById(R.id.tv_start_time)
    TextView startTimeView;

    @ViewById(R.id.tv_end_time)
    TextView endTimeView;

    @ViewById(R.id.tv_time_length)
    TextView timeLengthView;

    @ViewById(R.id.itv_time_forever)
    IconTextView foreverView;

    @ViewById(R.id.itv_time_select)
    IconTextView selectView;

    // 1 时段
    // 0 永久
    private int mode = 1;

    private TimePickerView timePicker;

    /**
     * Either "start" or "end". A row click sets it just before the picker shows, so the shared
     * listener knows which date to replace.
     */
    private String pickerTarget;

    private Date startDate;

    private Date endDate;

    private String resultTime;


    @AfterViews
    void setupViews() {
        setTopBarTitle("显示时间");
        setTopBarRightText("确定");
        // Range mode is the starting mode, so confirming at once returns the default range.
        switchMode(1);
        initTimePicker();
        initDefaultTimes();
    }


    /**
     * 时间设置
     *
     * @param view
     */
    @Click({R.id.rl_time_forever, R.id.rl_select_time, R.id.rl_start_time, R.id.rl_end_time})
    void onTimeOptionClick(View view) {

        switch (view.getId()) {

            case R.id.rl_time_forever:
                switchMode(0);
                break;

            case R.id.rl_select_time:
                switchMode(1);
                break;

            case R.id.rl_start_time:
                pickerTarget = "start";
                // 设置标题
                timePicker.setTitle("选择开始时间");
                // 设置默认时间
                if (startDate != null) {
                    // Reopening the picker starts from the date chosen last for this row.
                    timePicker.setTime(startDate);
                }
                timePicker.show();
                break;

            case R.id.rl_end_time:
                pickerTarget = "end";
                // 设置标题
                timePicker.setTitle("选择结束时间");
                // 设置默认时间
                if (endDate != null) {
                    timePicker.setTime(endDate);
                }
                timePicker.show();
                break;
        }
    }

    @Override
    public void menuClick(View view) {
        super.menuClick(view);

        // Each failed check only shows a toast and returns, so the screen stays open for another
        // try.
        if (mode == 1) {
            if (startDate == null) {
                ToastUtils.show(selectView, "请选择开始时间");
                return;
            }
            if (endDate == null) {
                ToastUtils.show(selectView, "请选择结束时间");
                return;
            }
            // Equal times are rejected as well, so a zero-length range is never returned.
            if (startDate.getTime() >= endDate.getTime()) {
                ToastUtils.show(selectView, "结束时间必须大于开始时间");
                return;
            }
            // The caller reads this text under the "string_time" key; the two dates are joined by
            // "--".
            resultTime = Utils.formatDate(startDate) + "--" + Utils.formatDate(endDate);
        } else {
            // A fixed text replaces the range, and the stored dates are ignored.
            resultTime = "一直显示";
        }
        Intent intent = new Intent();
        intent.putExtra("string_time", resultTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
        timePicker.setCancelable(true);
        // One listener serves both rows; any pickerTarget other than "start" overwrites the end
        // date.
        timePicker.setOnTimeSelectListener(pickedDate -> {
            LogUtils.log("time = " + pickedDate.getTime());
            if (pickerTarget.equals("start")) {
                startDate = pickedDate;
            } else {
                endDate = pickedDate;
            }
            // Refreshing after every pick recomputes the span, which blanks out when the new end
            // is not after the start.
            updateTimeDisplay();
        });
    }


    /**
     * 切换显示模式
     *
     * @param mode
     */
    private void switchMode(int mode) {
        // Only changes which check icon is visible. The dates are kept, so switching back to range
        // mode restores them.
        this.mode = mode;
        if (mode == 1) {
            selectView.setVisibility(View.VISIBLE);
            foreverView.setVisibility(View.GONE);
        } else {
            selectView.setVisibility(View.GONE);
            foreverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化默认时间,当前时间 至 明天00:00
     */
    private void initDefaultTimes() {
        startDate = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // The default lenient Calendar rolls hour 24 into the next day. At 15:42 the end becomes
        // 00:00 of the following day.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.MINUTE, 0);
        endDate = calendar.getTime();
        updateTimeDisplay();
    }

    private void updateTimeDisplay() {
        // Guard for a call made before both dates exist.
        if (endDate == null || startDate == null)
            return;
        startTimeView.setText(Utils.formatDate(startDate));
        endTimeView.setText(Utils.formatDate(endDate));
        if (startDate.getTime() < endDate.getTime()) {
            // The end date is passed first. From 15:42 to the next midnight this shows a span of 8
            // h 18 min in the format Utils uses.
            timeLengthView.setText(Utils.formatDuration(endDate, startDate));
        } else {
            // A span that is not positive shows nothing rather than a negative length.
            timeLengthView.setText("");
        }
    }
}
