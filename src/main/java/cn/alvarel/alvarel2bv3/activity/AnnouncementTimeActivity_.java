/*
 * Binds AnnouncementTimeActivity's labels and check icons, wires its four option rows to
 * onTimeOptionClick and starts it through an intent builder. The parent's onCreate runs while this
 * instance's notifier is current; then setContentView inflates the layout and fires the notifier.
 * onViewChanged then finds the fields, attaches the click listeners and calls setupViews last,
 * because setupViews writes to those views. The builder here takes only a Context.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.widget.IconTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnouncementTimeActivity_
    extends AnnouncementTimeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the activity registers on it in init_, and every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ because the static registration attaches to the current
        // notifier; the previous one returns once super.onCreate ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call is what runs onViewChanged and so setupViews, after the notifier has been
        // restored.
        setContentView(cn.alvarel.alvarel2bv3.R.layout.actitivy_announcement_time);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        // T is inferred from the field being assigned, so a view of the wrong class fails there
        // with ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Fires after the super call so the lookups see the new view tree.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AnnouncementTimeIntentBuilder intent(Context context) {
        return new AnnouncementTimeIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        // The five fields are assigned before setupViews, which calls switchMode and
        // updateTimeDisplay on them.
        this.startTimeView = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.tv_start_time);
        this.endTimeView = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.tv_end_time);
        this.timeLengthView = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.tv_time_length);
        this.foreverView = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.itv_time_forever);
        this.selectView = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.itv_time_select);
        // The rows are looked up only as locals; they matter just for their click listeners.
        View view_rl_time_forever = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rl_time_forever);
        View view_rl_select_time = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rl_select_time);
        View view_rl_start_time = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rl_start_time);
        View view_rl_end_time = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rl_end_time);
        // Each listener is attached only when its row exists in the layout, so a missing row does
        // not throw here.
        if (view_rl_time_forever!= null) {
            view_rl_time_forever.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All four rows share one handler, which tells them apart by view.getId().
                    AnnouncementTimeActivity_.this.onTimeOptionClick(view);
                }

            }
            );
        }
        if (view_rl_select_time!= null) {
            view_rl_select_time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AnnouncementTimeActivity_.this.onTimeOptionClick(view);
                }

            }
            );
        }
        if (view_rl_start_time!= null) {
            view_rl_start_time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AnnouncementTimeActivity_.this.onTimeOptionClick(view);
                }

            }
            );
        }
        if (view_rl_end_time!= null) {
            view_rl_end_time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AnnouncementTimeActivity_.this.onTimeOptionClick(view);
                }

            }
            );
        }
        // Last, so every field and listener is in place when the parent's setup code runs.
        setupViews();
    }

    public static class AnnouncementTimeIntentBuilder
        extends ActivityIntentBuilder<AnnouncementTimeIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public AnnouncementTimeIntentBuilder(Context context) {
            // Only this constructor exists, so fragment_ and supportFragment_ are not set by this
            // builder.
            super(context, AnnouncementTimeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment, then a framework fragment, then an Activity context; only
            // the first non-null target is used.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // The options bundle goes with the intent, and the result returns to the
                        // calling activity under requestCode.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so the requestCode and
                        // "string_time" reply are lost on this route.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Created on the launching context whatever route was taken.
            return new PostActivityStarter(context);
        }

    }

}
