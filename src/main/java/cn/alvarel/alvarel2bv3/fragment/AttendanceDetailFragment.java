package cn.alvarel.alvarel2bv3.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.adapter.BaseAdapter;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.DayDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the attendance detail: the given students, each with name and number.
 */
public class AttendanceDetailFragment extends Fragment {

    public static AttendanceDetailFragment newInstance(List<DayDetailModel.ListBean.SignListBean> students) {
        Bundle args = new Bundle();
        args.putSerializable("students", new ArrayList<>(students));
        AttendanceDetailFragment fragment = new AttendanceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<DayDetailModel.ListBean.SignListBean> students =
                (List<DayDetailModel.ListBean.SignListBean>) getArguments().getSerializable("students");
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new BaseAdapter() {
            @Override
            protected int getLayoutId(int viewType) {
                return R.layout.item_attendance_detail;
            }

            @Override
            protected void bindItem(BaseViewHolder holder, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(students.get(position).getStudent_name());
                ((TextView) holder.getView(R.id.tv_number)).setText(students.get(position).getSequence_no());
            }

            @Override
            public int getItemCount() {
                return students.size();
            }
        });
        return list;
    }
}
