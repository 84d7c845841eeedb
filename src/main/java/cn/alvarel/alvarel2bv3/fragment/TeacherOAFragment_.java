/*
 * Binds TeacherOAFragment's annotated views. onCreate registers this object on its own notifier,
 * onCreateView inflates fragment_feature when the parent returns no view, and onViewCreated fires
 * that notifier so onViewChanged looks up each field by id in contentView_. onDestroyView clears
 * the root and every bound field, so the fields are valid only from onViewCreated to
 * onDestroyView. TeacherOAFragment.newInstance creates this class.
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

public final class TeacherOAFragment_ extends TeacherOAFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's notifier while init_ runs, so
        // registerOnViewChangedListener attaches here; the previous one is restored afterwards so
        // other objects keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent's onCreateView is asked first, and the annotated layout is used only when it
        // returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_feature, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        this.multiStateView = null;
        this.refreshLayout = null;
        this.menuRecycler = null;
        this.addIcon = null;
        this.titleText = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated runs before the fields are bound, but onActivityCreated,
        // which uses them, comes later in the lifecycle.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation or after onDestroyView, when contentView_ is null.
        return ((T)(contentView_ == null? null: contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is searched in contentView_; an id missing from the layout leaves its field
        // null.
        multiStateView = hasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.multiStateView);
        refreshLayout = hasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.mNavigationRefresh);
        menuRecycler = hasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rlvXueYeMenu);
        addIcon = hasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.index_top_add);
        titleText = hasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.index_top_title);
    }

}
