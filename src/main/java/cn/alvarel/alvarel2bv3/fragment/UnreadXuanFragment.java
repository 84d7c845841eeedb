/*
 * Shows a three-column grid of student entries passed in through the fragment's arguments.
 * newInstance attaches the caller's Bundle, onActivityCreated reads the list stored under "array",
 * and setupGrid builds an adapter that shows each entry's name and avatar. Every cell in the last
 * row hides its bottom line, so the grid ends without one. Views are bound by UnreadXuanFragment_,
 * which newInstance returns.
 */
package cn.alvarel.alvarel2bv3.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.adapter.NormalAdapter;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.JiaXiaoDetailsModel;
import cn.alvarel.alvarel2bv3.utils.Utils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_unread_grid)
public class UnreadXuanFragment extends BaseFragment {

    /**
     * Bound by UnreadXuanFragment_ before onActivityCreated runs, and null after onDestroyView.
     */
    @ViewById(R.id.unread_gridRv)
    RecyclerView gridRecycler;
    private NormalAdapter<JiaXiaoDetailsModel.UnreadEntity.XuanzeListEntity.ListEntity> adapter;
    String placeholder = "aaa";

    /**
     * Starts empty, but onActivityCreated replaces it with the list from the arguments.
     */
    private List<JiaXiaoDetailsModel.UnreadEntity.XuanzeListEntity.ListEntity> studentList
        = new ArrayList<>();

    /**
     * The caller's Bundle becomes the arguments as passed and is expected to hold the student list
     * under "array".
     */
    public static UnreadXuanFragment_ newInstance(Bundle params) {
        UnreadXuanFragment_ fragment = new UnreadXuanFragment_();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Unchecked cast: the value under "array" is assumed to be a list of ListEntity.
        studentList = (List<JiaXiaoDetailsModel.UnreadEntity.XuanzeListEntity.ListEntity>)
            getArguments().get("array");
        setupGrid();
    }

    private void setupGrid() {
        adapter = new NormalAdapter<JiaXiaoDetailsModel.UnreadEntity.XuanzeListEntity.ListEntity>(
            studentList, R.layout.fragment_unread_grid_item) {
            @Override
            protected void bindItem(BaseViewHolder holder, int position) {
                TextView name = (TextView) holder.getView(R.id.grid_item_name);
                TextView id = (TextView) holder.getView(R.id.grid_item_id);
                View gridBottomLine = holder.getView(R.id.grid_bottom_line);
                SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.grid_item_iv);

                name.setText(dataList.get(position).getStudent_name());
                // The id label is always hidden in this grid.
                id.setVisibility(View.GONE);
                //判断底部线条隐藏显示
                int lastRowStart = (dataList.size() - 1) / 3 * 3;//要隐藏的
                if (position == lastRowStart) {
                    gridBottomLine.setVisibility(View.GONE);
                } else if (position == (lastRowStart + 1)) {
                    gridBottomLine.setVisibility(View.GONE);
                } else if (position == (lastRowStart + 2)) {
                    gridBottomLine.setVisibility(View.GONE);
                } else {
                    gridBottomLine.setVisibility(View.VISIBLE);
                }
                //设置头像
                Utils.loadAvatar(img.getContext(), dataList.get(position).getStudent_name(),
                        dataList.get(position).getSex() + "", img,
                        dataList.get(position).getAvatar(), 14);
                // Rounds the avatar into a circle.
                RoundingParams params = new RoundingParams();
                // A new RoundingParams is set on each bind, so a recycled view always ends up
                // circular.
                params.setRoundAsCircle(true);
                img.getHierarchy().setRoundingParams(params);

            }
        };
        // The span of 3 must match the divisor 3 used for lastRowStart, or the wrong cells lose
        // their bottom line.
        gridRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        gridRecycler.setHasFixedSize(true);
        gridRecycler.setAdapter(adapter);
    }

}
