/*
 * Subclass that binds TeaIndexFragment's view fields to the inflated layout and clears them when
 * the view goes away. onCreate registers this object with a private notifier, and onCreateView
 * inflates fragment_teach_index when the parent returns no view. onViewCreated then fires the
 * notifier, which calls onViewChanged to look up each view by id. Because onViewCreated runs
 * before onActivityCreated, the parent's setup code sees all four fields filled in.
 */
package cn.alvarel.alvarel2bv3.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.widget.MultiStateView;

import com.cjj.MaterialRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeaIndexFragment_
    extends TeaIndexFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, and the previous one is
        // put back, so the registration lands on this fragment's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            // Returns null until onCreateView has stored the root, and again after onDestroyView.
            return null;
        }
        return ((T) rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_teach_index, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and view references lets the destroyed view hierarchy be released
        // while the fragment itself lives on; onViewChanged fills them again on the next
        // onViewCreated.
        rootView = null;
        refreshLayout = null;
        multiStateView = null;
        expandListView = null;
        gridView = null;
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
        refreshLayout = hasViews.internalFindViewById(R.id.teach_refreshlayout);
        multiStateView = hasViews.internalFindViewById(R.id.index_teach_mv);
        expandListView = hasViews.internalFindViewById(R.id.expand_listview);
        gridView = hasViews.internalFindViewById(R.id.new_grid);
    }

}
