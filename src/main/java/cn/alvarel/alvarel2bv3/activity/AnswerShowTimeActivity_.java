/*
 * Binds AnswerShowTimeActivity's radio group and two radio buttons and starts it. onCreate makes
 * this instance's notifier current for the registration and the parent's onCreate, then restores
 * the old one before setting the layout. Setting the content fires onViewChanged, which assigns
 * the three fields and calls afterViews. The nested builder starts the activity from a Context,
 * for a result when possible.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnswerShowTimeActivity_
    extends AnswerShowTimeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers statically on the current notifier, so the swap has to come first;
        // restoring afterwards limits it to this onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore notifies this instance's own notifier and so binds
        // the radio views.
        setContentView(cn.alvarel.alvarel2bv3.R.layout.activity_answer_show_time);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        // Cast to the caller's type; a wrong type fails at the assignment, and an unknown id gives
        // null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Any way of setting the content leads to the fields being looked up again and afterViews
        // running again.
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

    public static AnswerShowTimeIntentBuilder intent(Context context) {
        return new AnswerShowTimeIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        // Both buttons and their group are assigned before afterViews.
        this.studentCompleteButton = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rb_student_compelet);
        this.practiceEndButton = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rb_lainxi_end);
        this.optionGroup = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.rg_list);
        afterViews();
    }

    public static class AnswerShowTimeIntentBuilder
        extends ActivityIntentBuilder<AnswerShowTimeIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public AnswerShowTimeIntentBuilder(Context context) {
            // The only constructor here takes a Context, which is also the target for the result.
            super(context, AnswerShowTimeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // First non-null target wins: support fragment, framework fragment, Activity context,
            // plain context.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Fallback for a context that is not an Activity: the activity starts, but
                        // no result can reach the caller.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built on the launching context for every branch.
            return new PostActivityStarter(context);
        }

    }

}
