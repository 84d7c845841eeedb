package cn.alvarel.alvarel2bv3.adapter;

import java.util.List;

/**
 * A BaseAdapter over a list whose items all take one layout; the subclass binds each item.
 */
public abstract class NormalAdapter<T> extends BaseAdapter {

    protected List<T> dataList;
    private final int layoutId;

    public NormalAdapter(List<T> dataList, int layoutId) {
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutId;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
