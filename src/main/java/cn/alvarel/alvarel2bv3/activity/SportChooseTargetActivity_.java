/*
 * Subclass of SportChooseTargetActivity that binds its list view and starts its setup. onCreate
 * registers this activity with its own notifier while the parent's onCreate runs, then restores
 * the previous notifier and sets the layout. Each setContentView overload notifies the listener,
 * whose onViewChanged looks up targetListView and then calls initViews. Reading the intent and any
 * server request therefore start only after the content view is set. A static intent builder picks
 * how to start the screen for a result.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SportChooseTargetActivity_ extends SportChooseTargetActivity implements HasViews,
                                                                                           OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap sends the static registration in init_ to this activity's notifier; the earlier
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires onViewChanged and with it the
        // whole setup.
        setContentView(R.layout.activity_sport_choose_target);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return ((T) (findViewById(id )));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static SportChooseTargetActivity_.SportChooseTargetIntentBuilder intent(Context context) {
        return new SportChooseTargetActivity_.SportChooseTargetIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must come before initViews, because refreshList calls methods on targetListView.
        targetListView = hasViews.internalFindViewById(R.id.sport_publish_target);
        initViews();
    }

    public static class SportChooseTargetIntentBuilder
        extends ActivityIntentBuilder<SportChooseTargetActivity_.SportChooseTargetIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SportChooseTargetIntentBuilder(Context context) {
            super(context, SportChooseTargetActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; any other
            // context starts the screen without a result, so requestCode is dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
