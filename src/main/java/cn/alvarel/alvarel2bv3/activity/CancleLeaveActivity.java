/*
 * Lets the user end a leave early by submitting a new end time as the cancel time. initViews sets
 * up the top bar and the picker, then reads the begin time, end time and leave id from the intent
 * and shows both times. Tapping the end-time row opens the picker, and the chosen date replaces
 * endTime and its label. menuClick shows a loading indicator and sends the request. On success it
 * toasts, posts an EventMessage with code 300003 on the EventBus and finishes; onAfter hides the
 * loading indicator.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.jiang.com.library.ws_ret;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.event.EventMessage;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.utils.LogUtils;
import cn.alvarel.alvarel2bv3.utils.ToastUtils;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_cancle_leave)
public class CancleLeaveActivity extends BaseActivity {
    @ViewById(R.id.end_time_lt)
    RelativeLayout endTimeLayout;

    @ViewById(R.id.begin_time_tv)
    TextView beginTimeText;

    @ViewById(R.id.end_time_tv)
    TextView endTimeText;

    /**
     * Both times are epoch milliseconds, and only endTime can be changed by the picker.
     */
    private long beginTime;
    private long endTime;

    private TimePickerView timePicker;
    private String leaveId;

    @AfterViews
    void initViews() {
        setTopBarTitle("销假");
        setTopBarRightText("提交");
        setLeftText(getResources().getString(R.string.cancel));
        getTopBarLeftView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The picker is built before any tap on the end-time row can reach onClick and call show
        // on it.
        setupTimePicker();
        // A missing extra defaults to the current time.
        beginTime = getIntent().getLongExtra("beginTime", System.currentTimeMillis());
        endTime = getIntent().getLongExtra("endTime", System.currentTimeMillis());
        leaveId = getIntent().getStringExtra("id");
        beginTimeText.setText(formatTime(beginTime));
        endTimeText.setText(formatTime(endTime));
    }

    private String formatTime(long t) {
        // Renders year.month.day then hours:minutes in 24-hour form, in the device's default time
        // zone.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm")
                .format(new Date(t));
    }

    @Click(R.id.end_time_lt)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_time_lt://结束时间
                timePicker.setTitle("选择结束时间");
                timePicker.show();
                break;
        }
    }

    void setupTimePicker() {
        timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                LogUtils.log("time = " + date.getTime());
                // The picker's date replaces endTime, which submitCancel sends.
                endTime = date.getTime();
                endTimeText.setText(formatTime(endTime));
            }
        });
    }


    //  提交
    @Override
    public void menuClick(View view) {
        showLoading("提交中...");
        submitCancel();
    }

    void submitCancel() {
        ApiRequest
                .newRequest(this, "manage/leave/del", "manage/leave/del")
                .with(this)
                .addHeader("k12av", "1.1")
                .addParams("manage_leave_id", leaveId)
                .addParams("cancel_time", String.valueOf(endTime / 1000))
                .addParams("type", "1")
                .build()
                .execute(new NormalCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        ToastUtils.show(beginTimeText, "提交成功");
                        // Posted before finish so that subscribers receive it while this screen
                        // closes.
                        EventBus.getDefault().post(new EventMessage(300003, null));
                        finish();
                    }

                    @Override
                    public void onFail(ws_ret wsRet) {
                        ToastUtils.show(beginTimeText, wsRet.getMsg());
                    }

                    @Override
                    public void onAfter() {
                        hideLoading();
                    }
                });
    }
}
