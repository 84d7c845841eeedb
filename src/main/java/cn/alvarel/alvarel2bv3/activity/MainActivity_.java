/*
 * Sets activity_main on MainActivity, binds the tabs row, then runs initViews, which needs tabs to
 * wire the tab clicks. onCreate routes listener registration to this instance's notifier while the
 * parent is created. setContentView then notifies that notifier, which reaches onViewChanged.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the tab row of MainActivity, then calls initViews.
 */
public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.alvarel.alvarel2bv3.R.layout.activity_main);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        // The cast is unchecked, so a view of another type fails where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Each call binds tabs again and reruns initViews, which adds the tab listeners again and
        // shows page 0.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        this.tabs = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.main_tabs);
        initViews();
    }

}
