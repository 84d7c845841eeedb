/*
 * Subclass that binds TeachManageFragment's five view fields to the inflated fragment_feature
 * layout and clears them when the view is destroyed. onCreate registers this object on a private
 * notifier, and onCreateView inflates the layout if the parent supplies no view. onViewCreated
 * then fires the notifier, so onViewChanged looks each view up by id. This order fills the fields
 * before the parent's onActivityCreated uses them.
 */
package cn.alvarel.alvarel2bv3.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.widget.IconTextView;
import cn.alvarel.alvarel2bv3.widget.MultiStateView;

import com.cjj.MaterialRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeachManageFragment_
    extends TeachManageFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so only this fragment's
        // own notifier holds the registration made in init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            // Yields null while no root view exists, that is, before onCreateView or after
            // onDestroyView.
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_feature, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references are cleared so the old hierarchy can be released; onViewChanged
        // reassigns them when a new view is created.
        rootView = null;
        multiStateView = null;
        refreshLayout = null;
        menuRecycler = null;
        addIcon = null;
        titleView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        multiStateView = hasViews.internalFindViewById(R.id.multiStateView);
        refreshLayout = hasViews.internalFindViewById(R.id.mNavigationRefresh);
        menuRecycler = hasViews.internalFindViewById(R.id.rlvXueYeMenu);
        addIcon = hasViews.internalFindViewById(R.id.index_top_add);
        titleView = hasViews.internalFindViewById(R.id.index_top_title);
    }

}
