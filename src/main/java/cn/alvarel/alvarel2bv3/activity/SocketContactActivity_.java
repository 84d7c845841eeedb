/*
 * Subclass of SocketContactActivity that binds the chat screen's views and click handling.
 * onCreate installs this activity's own OnViewChangedNotifier while the parent's onCreate runs, so
 * init_ registers this activity as its listener. It then restores the previous notifier and sets
 * the chat layout. Each setContentView overload notifies that listener, and onViewChanged looks up
 * every view by id, attaches click listeners that pass the clicked view to onViewClicked, and
 * finally calls initViews. A static intent builder starts the screen for a result through a
 * support fragment, a platform fragment or an activity, and otherwise falls back to a plain start.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.widget.IconTextView;

import com.cjj.MaterialRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SocketContactActivity_ extends SocketContactActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate; each setContentView override fires it so the
     * view fields are refreshed from the new content.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registerOnViewChangedListener call in init_ land on this
        // activity's notifier; the previous notifier is put back once super.onCreate returns, so
        // other objects created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored and goes through the overridden setContentView,
        // which triggers onViewChanged; the view fields stay null until this call.
        setContentView(R.layout.activity_socket_contact);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is inferred from the field being assigned, so an id whose view has a
        // different type fails with ClassCastException at the assignment, not here.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView ensures the new layout is attached before the
        // listener looks up views in it.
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

    /**
     * Entry point for callers: returns a builder that targets this subclass, because it is the
     * class that performs the view binding.
     */
    public static SocketContactActivity_.SocketContactIntentBuilder intent(Context context) {
        return new SocketContactActivity_.SocketContactIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null, which the null checks
        // below guard against.
        imRefresh = hasViews.internalFindViewById(R.id.im_refresh);
        lvChatMsg = hasViews.internalFindViewById(R.id.lvChatMsg);
        imAudio = hasViews.internalFindViewById(R.id.imAudio);
        imImage = hasViews.internalFindViewById(R.id.imImage);
        imTel = hasViews.internalFindViewById(R.id.imTel);
        chatSendBtn = hasViews.internalFindViewById(R.id.chat_send_btn);
        imChatInput = hasViews.internalFindViewById(R.id.imChatInput);
        btnHideVoice = hasViews.internalFindViewById(R.id.btnHideVoice);
        imVoice = hasViews.internalFindViewById(R.id.im_voice);
        voiceBtn = hasViews.internalFindViewById(R.id.voice_btn);
        voiceMsg = hasViews.internalFindViewById(R.id.voice_msg);
        voiceTime = hasViews.internalFindViewById(R.id.voice_time);
        topbarCenterTitle = hasViews.internalFindViewById(R.id.topbar_center_title);
        rootView = hasViews.internalFindViewById(R.id.rootView);
        // Only views that were found get a listener; all five clicks reach the same onViewClicked
        // with the clicked view as argument.
        if (chatSendBtn != null) {
            chatSendBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SocketContactActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (imAudio != null) {
            imAudio.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SocketContactActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (imImage != null) {
            imImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SocketContactActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (btnHideVoice != null) {
            btnHideVoice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SocketContactActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (imTel != null) {
            imTel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SocketContactActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        // Called last, so initViews sees every field already assigned and every listener attached.
        initViews();
    }

    public static class SocketContactIntentBuilder
        extends ActivityIntentBuilder<SocketContactActivity_.SocketContactIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SocketContactIntentBuilder(Context context) {
            super(context, SocketContactActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context;
            // the support fragment path does not pass lastOptions, and a non-Activity context
            // starts without a result, so requestCode is dropped.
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
