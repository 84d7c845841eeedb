/*
 * Concrete subclass of CZJLStuDetailListActivity that binds its views and click handlers and
 * offers an intent builder for starting it. onCreate installs this instance's notifier while the
 * superclass is created, then sets the content view. Every setContentView overload fires the
 * notifier, which calls onViewChanged to look up the three fields, attach both click listeners and
 * finally run initViews, so the views are found before the roster request starts. The nested
 * builder starts the screen for a result from a support fragment, a framework fragment or an
 * activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CZJLStuDetailListActivity_
    extends CZJLStuDetailListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it holds the listener that init_ registers.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ attaches to it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and starts initViews.
        setContentView(R.layout.activity_czjl_stu_detail_list);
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

    public static CZJLStuDetailListActivity_.StuDetailIntentBuilder intent(Context context) {
        return new CZJLStuDetailListActivity_.StuDetailIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the layout lacks that id.
        countText = hasViews.internalFindViewById(R.id.num);
        chooseIcon = hasViews.internalFindViewById(R.id.img);
        recyclerView = hasViews.internalFindViewById(R.id.recycler);
        // Both clickable views route to onClick, which switches on the view id.
        View view_ = hasViews.internalFindViewById(R.id.view_choose);
        View view1_ = hasViews.internalFindViewById(R.id.topbar_right_icon);
        // A listener is attached only if the view exists in the layout.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CZJLStuDetailListActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view1_!= null) {
            view1_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CZJLStuDetailListActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last because initViews reads the fields bound just above.
        initViews();
    }

    public static class StuDetailIntentBuilder
        extends ActivityIntentBuilder<CZJLStuDetailListActivity_.StuDetailIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public StuDetailIntentBuilder(Context context) {
            super(context, CZJLStuDetailListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
