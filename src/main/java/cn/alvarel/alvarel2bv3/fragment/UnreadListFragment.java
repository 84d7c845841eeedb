package cn.alvarel.alvarel2bv3.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.adapter.NormalAdapter;
import cn.alvarel.alvarel2bv3.adapter.holder.BaseViewHolder;
import cn.alvarel.alvarel2bv3.response.JiaXiaoDetailsModel.UnreadEntity.GradeListEntity.ListEntity;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * One row per class of an unread grade, its name and how many of all have read, from the list
 * passed in the arguments under the key "array".
 */
@EFragment(R.layout.fragment_unread_list)
public class UnreadListFragment extends BaseFragment {

    @ViewById(R.id.unread_listRv)
    RecyclerView listRecycler;

    public static UnreadListFragment_ newInstance(Bundle params) {
        UnreadListFragment_ fragment = new UnreadListFragment_();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ListEntity> classes = (List<ListEntity>) getArguments().get("array");
        listRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRecycler.setAdapter(new NormalAdapter<ListEntity>(classes, R.layout.fragment_unread_list_item) {
            @Override
            protected void bindItem(BaseViewHolder holder, int position) {
                ListEntity schoolClass = dataList.get(position);
                ((TextView) holder.getView(R.id.list_item_name)).setText(schoolClass.getClass_name());
                ((TextView) holder.getView(R.id.list_item_count)).setText(
                        "已读" + schoolClass.getCk_num() + "/" + schoolClass.getAll_num());
                holder.getView(R.id.list_bottom_line).setVisibility(
                        position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
