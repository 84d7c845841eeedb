/*
 * Lists the students' leaves from the manage/leave/list request in a RecyclerView backed by the
 * leaves list. Each row shows a name and a time range formatted from seconds. A tap opens the
 * cancel screen with that leave's id and its times in milliseconds. While the screen exists it
 * listens on the default EventBus, and a 300003 message reloads the list. loadData replaces the
 * list on success, empties it when there is no data, and keeps it with a message on failure.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.jiang.com.library.ws_ret;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.event.EventMessage;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.LeaveModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 学生请假 screen: the students' leaves; tapping one opens it to be cancelled, and the list
 * loads again when a leave was cancelled (EventMessage 300003).
 */
@EActivity(R.layout.activity_stu_qing_jia)
public class StuQingJiaIndexActivity extends BaseActivity {

    @ViewById(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Both the adapter's item count and the tap handler read this list, so it must be changed on
     * the main thread followed by a notify call.
     */
    private final List<LeaveModel> leaves = new ArrayList<>();
    private BaseAdapter adapter;

    @AfterViews
    void initViews() {
        setTopBarTitle("学生请假");
        adapter = new BaseAdapter() {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_leave;
            }

            @Override
            protected void bindItem(BaseViewHolder holder, int position) {
                // Each row reads its leave by adapter position, so the list and the adapter must
                // stay in step.
                LeaveModel leave = leaves.get(position);
                ((TextView) holder.getView(R.id.leave_name)).setText(leave.getStudent_name());
                ((TextView) holder.getView(R.id.leave_time)).setText(
                        formatTime(leave.getBegin_time()) + " - " + formatTime(leave.getEnd_time()));
            }

            @Override
            public int getItemCount() {
                return leaves.size();
            }
        };
        // The server times are seconds, and the extras carry milliseconds, e.g. 90 becomes 90000.
        adapter.setOnItemClickListener(position -> CancleLeaveActivity_.intent(this)
                .extra("id", leaves.get(position).getId())
                .extra("beginTime", leaves.get(position).getBegin_time() * 1000)
                .extra("endTime", leaves.get(position).getEnd_time() * 1000)
                .start());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Registered before the first load and unregistered in onDestroy, so events are received
        // only while the screen exists.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Other event codes are ignored; 300003 triggers a full reload.
        if (message.getCode() == 300003) {
            loadData();
        }
    }

    private static String formatTime(long seconds) {
        // Seconds are multiplied by 1000 for Date, and the pattern is applied in the device's
        // default time zone and locale.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(seconds * 1000));
    }

    @Override
    public void loadData() {
        ApiRequest.newRequest(this, "manage/leave/list", "manage/leave/list")
                .build()
                .execute(new NormalCallBack<BaseModel<List<LeaveModel>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<LeaveModel>> model) {
                        // clear plus addAll replaces the rows, so repeated loads never duplicate
                        // entries.
                        leaves.clear();
                        leaves.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNoData(ws_ret wsRet) {
                        // An empty result clears the list, so rows from an earlier load do not
                        // linger.
                        leaves.clear();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ws_ret wsRet) {
                        // On failure the current rows stay, and only the server's message is
                        // shown.
                        showMessage(recyclerView, wsRet.getMsg());
                    }
                });
    }
}
