/*
 * Wires CancleLeaveActivity to its layout at runtime. onCreate makes this instance's notifier
 * current while the superclass is created, restores the previous one, and then sets the layout.
 * setContentView then fires onViewChanged, which looks up the three views, routes taps on the
 * end-time row to the inherited onClick and finally calls initViews, so initViews runs with the
 * views bound. The nested builder starts the screen, and asks for a result when launched from an
 * Activity.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and click handlers for CancleLeaveActivity, then calls initViews.
 */
public final class CancleLeaveActivity_
    extends CancleLeaveActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so that listeners registered
        // during creation attach to this screen's notifier and not to whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is back in place; notifyViewChanged is
        // called on this instance's own field, so the bind still reaches onViewChanged.
        setContentView(cn.alvarel.alvarel2bv3.R.layout.activity_cancle_leave);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the result is assigned in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CancleLeaveIntentBuilder intent(Context context) {
        return new CancleLeaveIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        this.endTimeLayout = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.end_time_lt);
        this.beginTimeText = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.begin_time_tv);
        this.endTimeText = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.end_time_tv);
        if (this.endTimeLayout!= null) {
            this.endTimeLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CancleLeaveActivity_.this.onClick(view);
                }

            }
            );
        }
        initViews();
    }

    public static class CancleLeaveIntentBuilder
        extends ActivityIntentBuilder<CancleLeaveIntentBuilder>
    {

        public CancleLeaveIntentBuilder(Context context) {
            super(context, CancleLeaveActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot receive results, so the screen is started plainly and
            // the request code is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
