/*
 * Shows LianxiPublishActivity with the activity_lianxi_publish layout. It binds the answer-time
 * and micro-lesson TextViews, hooks both clickable rows to the parent's onClick, and only then
 * runs initViews. onCreate makes this instance's notifier current while the parent is created, so
 * this listener registers on it, then restores the previous notifier and sets the layout.
 * setContentView notifies, which reaches onViewChanged, where all binding happens. The nested
 * builder opens this subclass for a plain start or for a result.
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
 * Subclass that binds the views and row clicks of LianxiPublishActivity, then calls initViews.
 */
public final class LianxiPublishActivity_
    extends LianxiPublishActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is saved so it can be restored once super.onCreate returns; until then
        // registration targets this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(cn.alvarel.alvarel2bv3.R.layout.activity_lianxi_publish);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Each call binds both views again, sets new listeners, and reruns initViews.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LianxiPublishIntentBuilder intent(Context context) {
        return new LianxiPublishIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        this.answerTimeText = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.tv_answer_time);
        this.weiKeText = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.tv_weike);
        // One listener serves both rows; onClick tells them apart by view id.
        View.OnClickListener onClick = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LianxiPublishActivity_.this.onClick(view);
            }

        };
        aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rl_answer_time).setOnClickListener(onClick);
        aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rl_weike).setOnClickListener(onClick);
        // This runs last, after both TextViews are bound and both rows respond to clicks.
        initViews();
    }

    public static class LianxiPublishIntentBuilder
        extends ActivityIntentBuilder<LianxiPublishIntentBuilder>
    {

        public LianxiPublishIntentBuilder(Context context) {
            super(context, LianxiPublishActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A request code only takes effect from an Activity context; any other context gets a
            // plain start with no result.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
