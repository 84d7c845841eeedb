/*
 * Shows a month calendar for one class and, for the chosen day, a list of sign periods with their
 * attendance counts. onViewsReady reads the intent extras in initCalendar, then loadMonthlyDetails
 * fetches the month given by year and month. The result flows through monthlyDetail and
 * updateDayDetail into dayDetail, which bindSignList's adapter reads each time it binds a row.
 * Picking another day reloads the month. On today, with power 1, a row's buttons bulk sign the
 * class in or out through submitSign, which reloads afterwards; tapping a row opens the detail
 * screen for that period.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.graphics.Color;
import android.jiang.com.library.ws_ret;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.MonthlyDetailModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.Utils;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;
import cn.alvarel.alvarel2bv3.widget.DialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is set and these views are bound by the AttendanceStatisticsActivity_ subclass, which
 * then calls onViewsReady.
 */
@EActivity(R.layout.activity_attendance_statistics)
public class AttendanceStatisticsActivity extends BaseActivity {
    @ViewById(R.id.cv_time)
    CalendarView calendarView;
    @ViewById(R.id.rv_list)
    RecyclerView recyclerView;
    /**
     * Created once by bindSignList and only refreshed after that.
     */
    private BaseAdapter adapter;
    /**
     * The whole month returned by the server; it is cleared to null whenever a new load starts.
     */
    private MonthlyDetailModel monthlyDetail;
    /**
     * The entry for selectedDate inside monthlyDetail, or null when that day has no entry; every
     * row and click handler reads it live.
     */
    private MonthlyDetailModel.ListBean dayDetail;
    /**
     * Sent as the request parameter; it is set from the calendar's date as a four-digit year
     * string.
     */
    private String year;
    /**
     * Always two digits, "01" to "12", as sent to the server and used in selectedDate.
     */
    private String month;
    /**
     * Kept in yyyy-MM-dd form so that it can be compared as a string with the server's dates and
     * with today.
     */
    private String selectedDate;
    /**
     * Read from the "class_id" extra; when it is empty, no month is ever loaded.
     */
    private String classId;
    /**
     * Read from the "power" extra, default 0; only 1 shows the bulk sign buttons.
     */
    private int power = 0;

    @AfterViews
    void onViewsReady() {
        //标题
        setTopBarTitle("考勤统计");
        initCalendar();
        // Without a class there is nothing to query, so the adapter is never created and the list
        // stays empty.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        loadMonthlyDetails();
    }

    private void initCalendar() {

        power = getIntent().getIntExtra("power", 0);
        classId = getIntent().getStringExtra("class_id");
        // getDate is the calendar's current selection, today when the screen opens, so year and
        // month start at the current month.
        selectedDate = formatDate(calendarView.getDate());
        String[] splitDates = selectedDate.split("-");
        year = splitDates[0];
        month = splitDates[1];
        // Capping at the opening selection stops the user from picking days after today.
        calendarView.setMaxDate(calendarView.getDate());
        Calendar c = Calendar.getInstance();
        // The lower bound keeps the current month but forces the year to 2018, the day to 1 and the
        // hour to 0; minutes and seconds are left as they are.
        c.set(Calendar.YEAR, 2018);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        calendarView.setMinDate(c.getTimeInMillis());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
                // CalendarView months are zero-based: month 8 becomes "09" and month 9 becomes
                // "10".
                if (month < 9) {
                    AttendanceStatisticsActivity.this.month = "0" + (month + 1);
                } else {
                    AttendanceStatisticsActivity.this.month = "" + (month + 1);
                }
                // Pad the day to match the yyyy-MM-dd format of formatDate
                String dayText = day < 10 ? "0" + day : "" + day;
                // Tapping the already selected day returns before the reload.
                if (selectedDate.equals(year + "-" + AttendanceStatisticsActivity.this.month + "-" + dayText)) {
                    return;
                }
                selectedDate = year + "-" + AttendanceStatisticsActivity.this.month + "-" + dayText;

                // The listener's int parameter shadows the field, so the field is written through
                // the outer this.
                AttendanceStatisticsActivity.this.year = year + "";
                if (!TextUtils.isEmpty(classId)) {
                    loadMonthlyDetails();
                }
            }
        });
    }

    private String formatDate(long date) {
        // Uses the default locale and time zone, the same ones used for today's date in bindItem.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    }

    /**
     * Picks the selected day from the loaded month and rebinds the list. If no entry matches,
     * dayDetail is null and the list shows no rows.
     */
    private void updateDayDetail() {
        // monthlyDetail is null while a load is in flight or after onNoData; in that case the list
        // is hidden, not emptied.
        if (monthlyDetail != null) {
            recyclerView.setVisibility(View.VISIBLE);
            dayDetail = null;
            List<MonthlyDetailModel.ListBean> list = monthlyDetail.getList();
            for (MonthlyDetailModel.ListBean listBean : list) {
                // This is an exact string match, so the server dates must use the same zero-padded
                // yyyy-MM-dd form as selectedDate.
                if (listBean.getDate().equals(selectedDate)) {
                    dayDetail = listBean;
                    break;
                }
            }
            bindSignList();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats format with value and styles everything from index 2 to the end in 30dp black, so
     * the first two characters of the format string keep the default style. Text shorter than 2
     * characters makes setSpan throw.
     */
    private SpannableStringBuilder buildStatText(String format, String value) {
        String text = String.format(format, value);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        //设置字体大小
        int length = text.length();
        // AbsoluteSizeSpan with a single int takes pixels, so the 30dp value is converted first.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Utils.dp2px(this, 30.0F));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        // EXCLUSIVE_INCLUSIVE lets any text appended at the end take the same size and colour.
        ssb.setSpan(absoluteSizeSpan, 2, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(foregroundColorSpan, 2, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * status 1 means bulk sign-in and 2 means sign-out, as the callers pass them; both values are
     * sent as strings.
     */
    private void showConfirmDialog(String msg, int status, int signId) {
        DialogBuilder.with(this)
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> submitSign(status + "", signId + ""))
                .setNegativeButton("取消")
                .build()
                .show();
    }

    private void submitSign(String status, String signId) {
        // The spinner is hidden in onAfter and again in onFail and onNoData.
        showLoading("请稍等...");
        ApiRequest.newRequest(this, "28/", "classcard/attendance_sheet/one_key_setup")
                .addHeader("k12av", "1.1")
                .addParams("class_id", classId)
                .addParams("date", selectedDate)
                .addParams("status", status)
                .addParams("sign_id", signId)
                .build()
                .execute(new NormalCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // The callback is raw, so the response arrives as Object and is cast here.
                        handleResult((BaseModel) response);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        hideLoading();
                    }

                    @Override
                    public void onFail(ws_ret wsRet) {
                        showMessage(calendarView, wsRet.getMsg());
                        hideLoading();
                    }

                    @Override
                    public void onNoData(ws_ret wsRet) {
                        showMessage(calendarView, wsRet.getMsg());
                        hideLoading();
                    }

                    public void handleResult(BaseModel model) {

                        // Only "2" gives the sign-out message; any other status reports a sign-in.
                        if (status.equals("2")) {
                            showMessage(calendarView, "签退成功");
                        } else {
                            showMessage(calendarView, "签到成功");
                        }
                        // Reloading the month refreshes the counts shown after the bulk change.
                        loadMonthlyDetails();
                    }
                });

    }

    private void loadMonthlyDetails() {
        // Clearing first means onNoData hides the list rather than showing the previous month;
        // onFail only shows the message and leaves the list as it is.
        monthlyDetail = null;
        ApiRequest.newRequest(this, "28/", "classcard/attendance_sheet/monthly_details")
                .addHeader("k12av", "1.1")
                .addParams("class_id", classId)
                .addParams("year", year)
                .addParams("month", month)
                .build()
                .execute(new NormalCallBack<BaseModel<MonthlyDetailModel>>() {
                    @Override
                    public void onSuccess(BaseModel<MonthlyDetailModel> response) {
                        handleResult(response);
                    }

                    @Override
                    public void onFail(ws_ret wsRet) {
                        showMessage(calendarView, wsRet.getMsg());
                    }

                    @Override
                    public void onNoData(ws_ret wsRet) {
                        showMessage(calendarView, wsRet.getMsg());
                        updateDayDetail();
                    }

                    public void handleResult(BaseModel<MonthlyDetailModel> model) {
                        monthlyDetail = model.getData();
                        updateDayDetail();
                    }
                });
    }

    /**
     * Rows are read from dayDetail when they bind, so notifyDataSetChanged is enough after the
     * field changes.
     */
    private void bindSignList() {
        if (adapter == null) {
            adapter = new BaseAdapter() {
                @Override
                protected int getLayoutId(int viewType) {
                    return R.layout.item_attendance_statistics;
                }

                @Override
                protected void bindItem(BaseViewHolder holder, int position) {
                    TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                    TextView tvDetail = (TextView) holder.getView(R.id.tv_detail);
                    TextView tvCome = (TextView) holder.getView(R.id.tv_come);
                    TextView tvArrived = (TextView) holder.getView(R.id.tv_arrived);
                    TextView tvLate = (TextView) holder.getView(R.id.tv_late);
                    TextView tvNonArrived = (TextView) holder.getView(R.id.tv_non_arrived);
                    TextView tvQianTdao = (TextView) holder.getView(R.id.tv_qian_tdao);
                    TextView tvQianTui = (TextView) holder.getView(R.id.tv_qian_tui);
                    LinearLayout llSetupDetail = (LinearLayout) holder.getView(R.id.ll_setup_detail);
                    LinearLayout llSetup = (LinearLayout) holder.getView(R.id.ll_setup);
                    LinearLayout llBtn = (LinearLayout) holder.getView(R.id.ll_btn);


                    // The row is highlighted while the current time falls strictly inside that
                    // period's start and end.
                    llBtn.setBackgroundColor(isInTimeRange(dayDetail.getSign_list().get(position).getStart_time(), dayDetail.getSign_list().get(position).getEnd_time()) ? getResources().getColor(R.color._EFF6FA) : getResources().getColor(R.color._f5f5f5));
                    tvTime.setText(dayDetail.getSign_list().get(position).getStart_time() + " - " + dayDetail.getSign_list().get(position).getEnd_time());
                    // Bulk buttons appear only when the selected day is today and power is 1.
                    if (selectedDate.equals(formatDate(System.currentTimeMillis())) && power == 1) {
                        llSetup.setVisibility(View.VISIBLE);
                    } else {
                        llSetup.setVisibility(View.GONE);
                    }
                    // A null period hides the counts and returns before any click listener is
                    // attached.
                    if (dayDetail.getSign_list().get(position) == null) {
                        llSetupDetail.setVisibility(View.GONE);
                        return;
                    } else {
                        llSetupDetail.setVisibility(View.VISIBLE);
                        // The expected total comes from the day entry, while the other three
                        // counts come from this period.
                        tvCome.setText(buildStatText(getString(R.string.to_come), dayDetail.getTotal() + ""));
                        tvArrived.setText(buildStatText(getString(R.string.to_arrived), dayDetail.getSign_list().get(position).getActual() + ""));
                        tvLate.setText(buildStatText(getString(R.string.to_late), dayDetail.getSign_list().get(position).getLate_num() + ""));
                        tvNonArrived.setText(buildStatText(getString(R.string.non_arrival), dayDetail.getSign_list().get(position).getNot_sign_num() + ""));
                    }
                    tvQianTdao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // position and dayDetail are read when the click happens, so the
                            // sign_id comes from the data current at that moment.
                            showConfirmDialog("确定将本班学生全部上学签到吗", 1, dayDetail.getSign_list().get(position).getSign_id());
                        }
                    });
                    tvQianTui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showConfirmDialog("确定将本班学生全部上学签退吗", 2, dayDetail.getSign_list().get(position).getSign_id());
                        }
                    });
                    llBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The shown "start - end" label is passed on as sign_id_time together
                            // with the period's id and the selected date.
                            AttendanceDetailActivity_.intent(AttendanceStatisticsActivity.this)
                                    .extra("class_id", classId)
                                    .extra("sign_id_time", tvTime.getText().toString())
                                    .extra("sign_id", dayDetail.getSign_list().get(position).getSign_id())
                                    .extra("date", selectedDate)
                                    .start();
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    // No rows while the selected day has no entry in the loaded month.
                    return dayDetail == null ? 0 : dayDetail.getSign_list().size();
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public static boolean isInTimeRange(String startTime, String endTime) {
        // Each call builds its own formatter, so the method keeps no shared state.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            // Formatting the current time and then parsing it again puts all three values on the
            // same base day with whole minutes. With 08:00 to 09:00, a time of 08:30 returns true,
            // while 08:00 itself, or 08:00:45 cut down to 08:00, returns false because both bounds
            // are strict.
            String now = sdf.format(new Date());
            Date nowDate = sdf.parse(now);
            if (nowDate.after(start) && nowDate.before(end)) {
                return true; // 在时间区间内
            } else {
                return false; // 不在时间区间内
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that cannot be parsed counts as outside the range.
            return false;
        }
    }
}
