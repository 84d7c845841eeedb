/*
 * Binds AddWeiKeActivity's views and starts it through an intent builder. onCreate makes this
 * instance's notifier current, registers the activity as its listener, runs the parent's onCreate,
 * then puts the old notifier back. Only after that does it set the layout. Every setContentView
 * overload fires the notifier, so onViewChanged looks up the five views by id and then calls
 * afterViews. The nested builder makes the launch intent from a Context or a framework Fragment
 * and picks how to start it.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddWeiKeActivity_
    extends AddWeiKeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that init_ registers this activity on; each setContentView override
     * below fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and adds to whichever notifier is current, so
        // this swap must come before init_. Restoring the previous one after super.onCreate keeps
        // other setups from seeing this listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the restore so inflating the layout notifies this activity's own notifier,
        // which assigns the view fields before afterViews runs.
        setContentView(cn.alvarel.alvarel2bv3.R.layout.activity_add_weike);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        // Unchecked cast: T comes from the assignment target, so a view of another class fails
        // with ClassCastException in the caller, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Without this call the fields would stay null and afterViews would never run, whichever
        // overload sets the content.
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

    public static AddWeiKeIntentBuilder intent(Context context) {
        return new AddWeiKeIntentBuilder(context);
    }

    public static AddWeiKeIntentBuilder intent(android.app.Fragment fragment_) {
        return new AddWeiKeIntentBuilder(fragment_);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        // The player field is looked up under the iv_video_bg id. All five fields are assigned
        // before afterViews is called.
        this.questionNumView = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.tv_question_num);
        this.videoStartView = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.tv_video_start);
        this.videoPlayer = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.iv_video_bg);
        this.urlEditText = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.et_url);
        this.videoLayout = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.fl_video);
        afterViews();
    }

    public static class AddWeiKeIntentBuilder
        extends ActivityIntentBuilder<AddWeiKeIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public AddWeiKeIntentBuilder(Context context) {
            super(context, AddWeiKeActivity_.class);
        }

        public AddWeiKeIntentBuilder(android.app.Fragment fragment) {
            // The context is the fragment's host activity; fragment_ is kept so startForResult
            // sends the result back to the fragment.
            super(fragment.getActivity(), AddWeiKeActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of dispatch: support fragment, then framework fragment, then an Activity
            // context. A plain Context cannot receive a result, so it falls back to startActivity
            // and the request code is dropped.
            if (supportFragment_!= null) {
                // This route passes no options bundle, unlike the other three.
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
