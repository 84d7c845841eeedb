/*
 * Collects a video address for one question and lets the teacher preview it before sending it
 * back. The typed text is checked by url(), which both the start button and the top bar's 确定 go
 * through, so an empty entry shows a message and neither plays nor returns anything. Playback runs
 * in the embedded player, which is released whenever the screen pauses.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Adds a micro-lesson (a video address) to the question given as "question_num": the start
 * button plays the address, 确定 returns it as "url".
 */
@EActivity(R.layout.activity_add_weike)
public class AddWeiKeActivity extends BaseActivity {

    @ViewById(R.id.tv_question_num)
    TextView questionNumView;

    @ViewById(R.id.tv_video_start)
    ImageView videoStartView;

    @ViewById(R.id.iv_video_bg)
    JCVideoPlayerStandard videoPlayer;

    @ViewById(R.id.et_url)
    EditText urlEditText;

    @ViewById(R.id.fl_video)
    FrameLayout videoLayout;

    @AfterViews
    void afterViews() {
        setTopBarTitle("添加微课");
        setTopBarRightText("确定");
        // Without a "question_num" extra the label reads 第1题; a value of 3 gives 第3题.
        questionNumView.setText("第" + getIntent().getIntExtra("question_num", 1) + "题");
        videoStartView.setOnClickListener(v -> play());
    }

    /** The entered address, or null (and a message) when there is none. */
    private String url() {
        String url = urlEditText.getText().toString().trim();
        if (url.isEmpty()) {
            showMessage(urlEditText, "请输入视频地址");
            return null;
        }
        return url;
    }

    private void play() {
        String url = url();
        if (url != null) {
            // The video frame is made visible only once there is an address, so it stays hidden
            // until the first successful play.
            videoLayout.setVisibility(View.VISIBLE);
            videoPlayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            videoPlayer.startVideo();
        }
    }

    @Override
    public void menuClick(View view) {
        String url = url();
        if (url != null) {
            setResult(RESULT_OK, new Intent().putExtra("url", url));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player here stops playback whenever the screen leaves the foreground,
        // including when 确定 finishes it.
        JCVideoPlayer.releaseAllVideos();
    }
}
