/*
 * Concrete subclass of CZJLStudentListActivity that binds its list and submit view and supplies an
 * intent builder. onCreate registers this instance on its own notifier during superclass creation,
 * then sets the content view. That fires onViewChanged, which looks up the RecyclerView, attaches
 * the submit click handler and then runs initViews, so the class list is requested only after the
 * views are bound. The builder starts the screen for a result from a fragment or activity.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CZJLStudentListActivity_
    extends CZJLStudentListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that receives the registration made in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that init_ registers on it, then restores the previous
        // one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged and from there initViews.
        setContentView(R.layout.activity_czjl_stu_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is in place, so the lookups in onViewChanged can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CZJLStudentListActivity_.StudentListIntentBuilder intent(Context context) {
        return new CZJLStudentListActivity_.StudentListIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Returns null if the layout has no such id.
        recyclerView = hasViews.internalFindViewById(R.id.recycler);
        View view_ = hasViews.internalFindViewById(R.id.topbar_right_icon);
        // The submit handler is attached only when the view exists.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CZJLStudentListActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called after binding because initViews uses recyclerView.
        initViews();
    }

    public static class StudentListIntentBuilder
        extends ActivityIntentBuilder<CZJLStudentListActivity_.StudentListIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public StudentListIntentBuilder(Context context) {
            super(context, CZJLStudentListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a framework fragment, then an activity. A
            // plain context falls back to startActivity, which delivers no result.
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
