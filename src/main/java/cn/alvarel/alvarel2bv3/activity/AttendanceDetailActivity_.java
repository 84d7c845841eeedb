/*
 * Adds view binding and launching to AttendanceDetailActivity. onCreate makes this instance's
 * notifier current while it registers the activity and runs the parent's onCreate, and restores
 * the previous one afterwards. It then sets the layout, which makes onViewChanged assign the tab
 * layout, pager and state view. The builder starts the screen from a Context; the caller puts
 * class_id, date, sign_id and sign_id_time into its intent.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.alvarel.alvarel2bv3.widget.MultiStateView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of AttendanceDetailActivity that binds its views and then calls initViews.
 */
public final class AttendanceDetailActivity_
    extends AttendanceDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; init_ registers the activity on it and the setContentView overrides
     * fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current, so this swap
        // must come first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The first content set here runs onViewChanged, which binds the three fields and starts
        // the request.
        setContentView(cn.alvarel.alvarel2bv3.R.layout.activity_attendance_detail);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        // T is taken from the assignment target, so a view of the wrong class fails there with
        // ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Every content change binds the fields again and so calls initViews again, which
        // sends a new request.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Notifies after the super call so the new views exist when they are looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AttendanceDetailIntentBuilder intent(Context context) {
        return new AttendanceDetailIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        // All three views are assigned before initViews, whose callbacks use stateView, viewPager
        // and tabLayout.
        this.tabLayout = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.tabLayout);
        this.viewPager = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.viewpager);
        this.stateView = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.msv_status_view);
        initViews();
    }

    public static class AttendanceDetailIntentBuilder
        extends ActivityIntentBuilder<AttendanceDetailIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public AttendanceDetailIntentBuilder(Context context) {
            super(context, AttendanceDetailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch goes to a support fragment, then a framework fragment, then an Activity
            // context, and otherwise to a plain start.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // The Activity context receives the result under requestCode, with the
                        // options bundle passed on.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context only starts the screen, and requestCode is not
                        // used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
