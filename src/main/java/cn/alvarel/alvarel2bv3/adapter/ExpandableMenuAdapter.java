package cn.alvarel.alvarel2bv3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.TeaMenuModel;

import java.util.List;

/**
 * The home page's menu: each group a header, its items (icon-font glyph and name) below it.
 */
public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private List<TeaMenuModel.MenuEntity> menuList;

    public ExpandableMenuAdapter(Context context, List<TeaMenuModel.MenuEntity> menuList) {
        this.inflater = LayoutInflater.from(context);
        this.menuList = menuList;
    }

    public void updateData(List<TeaMenuModel.MenuEntity> menuList) {
        this.menuList = menuList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return menuList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TeaMenuModel.ItemEntity> items = menuList.get(groupPosition).getList();
        return items == null ? 0 : items.size();
    }

    @Override
    public TeaMenuModel.MenuEntity getGroup(int groupPosition) {
        return menuList.get(groupPosition);
    }

    @Override
    public TeaMenuModel.ItemEntity getChild(int groupPosition, int childPosition) {
        return menuList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_menu_group, parent, false);
        ((TextView) view.findViewById(R.id.menu_group_name)).setText(getGroup(groupPosition).getName());
        ((TextView) view.findViewById(R.id.menu_group_indicator)).setText(isExpanded
                ? R.string.icon_indicator_down : R.string.icon_indicator_right);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_feature_index, parent, false);
        TeaMenuModel.ItemEntity item = getChild(groupPosition, childPosition);
        TextView icon = view.findViewById(R.id.menu_icon);
        icon.setText(Html.fromHtml("&#x" + item.getIcon() + ";"));
        icon.setTextColor(Color.parseColor(item.getColour()));
        ((TextView) view.findViewById(R.id.menu_name)).setText(item.getName());
        view.findViewById(R.id.divider).setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
