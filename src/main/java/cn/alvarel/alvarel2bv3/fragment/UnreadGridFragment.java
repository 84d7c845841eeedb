package cn.alvarel.alvarel2bv3.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.adapter.NormalAdapter;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.JiaXiaoDetailsModel.UnreadEntity.ClassListEntity.ListEntity;
import cn.alvarel.alvarel2bv3.utils.Utils;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Grid of the students of an unread class, three per row, from the list passed in the arguments
 * under the key "array" (as UnreadXuanFragment shows its list).
 */
@EFragment(R.layout.fragment_unread_grid)
public class UnreadGridFragment extends BaseFragment {

    @ViewById(R.id.unread_gridRv)
    RecyclerView gridRecycler;

    public static UnreadGridFragment_ newInstance(Bundle params) {
        UnreadGridFragment_ fragment = new UnreadGridFragment_();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ListEntity> students = (List<ListEntity>) getArguments().get("array");
        gridRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        gridRecycler.setAdapter(new NormalAdapter<ListEntity>(students, R.layout.fragment_unread_grid_item) {
            @Override
            protected void bindItem(BaseViewHolder holder, int position) {
                ListEntity student = dataList.get(position);
                SimpleDraweeView img = (SimpleDraweeView) holder.getView(R.id.grid_item_iv);
                ((TextView) holder.getView(R.id.grid_item_name)).setText(student.getStudent_name());
                holder.getView(R.id.grid_item_id).setVisibility(View.GONE);
                // The last row (from the last multiple of 3 on) has no bottom line.
                holder.getView(R.id.grid_bottom_line).setVisibility(
                        position >= dataList.size() / 3 * 3 ? View.GONE : View.VISIBLE);
                Utils.loadAvatar(img.getContext(), student.getStudent_name(), student.getSex() + "", img,
                        student.getAvatar(), 14);
                img.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            }
        });
    }
}
