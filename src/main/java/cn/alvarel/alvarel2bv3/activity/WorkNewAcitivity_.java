/*
 * Wires WorkNewAcitivity into AndroidAnnotations' lifecycle. In onCreate it makes its own notifier
 * current, registers itself, runs the base onCreate and then restores the earlier notifier.
 * Setting the layout afterwards fires the notifier: onViewChanged binds content and then calls
 * initViews. The intent builder starts the screen, asking for a result through ActivityCompat when
 * its context is an Activity.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the views of WorkNewAcitivity, then calls initViews.
 */
public final class WorkNewAcitivity_
    extends WorkNewAcitivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration attaches to whichever notifier is current, so this instance's own one is
        // swapped in for it and swapped back out afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the override below notifies after inflating, binding and initViews both run
        // inside this call.
        setContentView(cn.alvarel.alvarel2bv3.R.layout.activity_plain);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WorkNewIntentBuilder intent(Context context) {
        return new WorkNewIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        // content is bound before initViews, which writes the joined menu names into it.
        this.content = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.plain_content);
        initViews();
    }

    public static class WorkNewIntentBuilder
        extends ActivityIntentBuilder<WorkNewIntentBuilder>
    {

        public WorkNewIntentBuilder(Context context) {
            super(context, WorkNewAcitivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A context that is not an Activity cannot receive results, so it gets a plain start
            // and requestCode is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
