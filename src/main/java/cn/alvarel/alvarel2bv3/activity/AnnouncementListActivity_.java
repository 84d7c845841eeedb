/*
 * Binds AnnouncementListActivity's title and right-icon views and starts it. onCreate makes this
 * instance's notifier current while it registers the activity and runs the parent's onCreate, then
 * restores the old notifier before setting the layout. Setting any content fires onViewChanged,
 * which assigns both fields and calls afterViews. The nested builder starts the activity from a
 * Context or a framework Fragment, for a result when the caller can receive one.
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

public final class AnnouncementListActivity_
    extends AnnouncementListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; all three setContentView overloads notify through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whatever notifier is current, which is why
        // the swap comes first and is undone right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after the notifier is restored, triggers onViewChanged on this
        // activity's own notifier.
        setContentView(cn.alvarel.alvarel2bv3.R.layout.activity_announcement);
    }

    @Override
    public<T extends View>T internalFindViewById(final int id) {
        // The caller's target type decides T; a mismatch throws ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Notifying after the super call means the new views already exist when they are looked
        // up.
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

    public static AnnouncementListIntentBuilder intent(Context context) {
        return new AnnouncementListIntentBuilder(context);
    }

    public static AnnouncementListIntentBuilder intent(android.app.Fragment fragment_) {
        return new AnnouncementListIntentBuilder(fragment_);
    }

    @Override
    public void onViewChanged(HasViews aaHasViews) {
        // Both top-bar fields are filled before afterViews, so code there can use them.
        this.topbarRightIcon = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.topbar_right_icon);
        this.topbarTitle = aaHasViews.internalFindViewById(cn.alvarel.alvarel2bv3.R.id.topbar_center_title);
        afterViews();
    }

    public static class AnnouncementListIntentBuilder
        extends ActivityIntentBuilder<AnnouncementListIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment_;
        private android.app.Fragment fragment_;

        public AnnouncementListIntentBuilder(Context context) {
            super(context, AnnouncementListActivity_.class);
        }

        public AnnouncementListIntentBuilder(android.app.Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, and the fragment is kept so it
            // receives the result.
            super(fragment.getActivity(), AnnouncementListActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null target wins: support fragment, framework fragment, then the
            // context itself.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Reached only for a Context that is not an Activity; no result can come
                        // back, so requestCode goes unused here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built on the launching context whichever branch ran.
            return new PostActivityStarter(context);
        }

    }

}
