/*
 * Fills FeatureFragment's view fields from its layout and clears them when the view is destroyed.
 * onCreate makes this fragment's notifier current while init_ registers the fragment on it.
 * onCreateView inflates fragment_feature when the parent returns no view, and onViewCreated
 * notifies the registered listener so that onViewChanged looks up each id in rootView. These steps
 * run before onActivityCreated, so the fields are set by the time FeatureFragment uses them.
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

public final class FeatureFragment_
    extends FeatureFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterwards, so the registration in init_ lands only on
        // this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it supplies one. Otherwise the layout is inflated without
        // attaching, since the fragment manager adds it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_feature, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and each view field keeps the destroyed views from being held while
        // the fragment lives on.
        rootView = null;
        stateView = null;
        refreshLayout = null;
        menuRecyclerView = null;
        addButton = null;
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
        stateView = hasViews.internalFindViewById(R.id.multiStateView);
        refreshLayout = hasViews.internalFindViewById(R.id.mNavigationRefresh);
        menuRecyclerView = hasViews.internalFindViewById(R.id.rlvXueYeMenu);
        addButton = hasViews.internalFindViewById(R.id.index_top_add);
        titleView = hasViews.internalFindViewById(R.id.index_top_title);
    }

}
