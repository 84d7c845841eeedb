/*
 * Runs a one-to-one chat over a line-based text socket and keeps the shown list in messages behind
 * an ArrayAdapter. initViews queues connect on the single sender thread. connect opens the socket,
 * writes JOIN and starts a reader thread; the reader posts each incoming line to the UI thread,
 * and pulling to refresh requests one page of older lines. The sender thread does every write and,
 * in onDestroy, the close, which also ends the reader. messages is touched only on the UI thread,
 * while the OLD buffer belongs to the reader thread alone.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.utils.Utils;
import cn.alvarel.alvarel2bv3.widget.IconTextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Chat with a contact (extras "id": the conversation, "name", "phone"): text lines over a socket
 * to the chat host of the chat_host/chat_port settings. Sent with "MSG", received as "MSG";
 * a pull asks "HISTORY n" for the earlier messages, answered as "OLD" lines and "END".
 */
@EActivity(R.layout.activity_socket_contact)
public class SocketContactActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the image picker's answer.
     */
    private static final int REQUEST_IMAGE = 1;

    @ViewById(R.id.im_refresh)
    MaterialRefreshLayout imRefresh;
    @ViewById(R.id.lvChatMsg)
    ListView lvChatMsg;
    @ViewById(R.id.imAudio)
    IconTextView imAudio;
    @ViewById(R.id.imImage)
    IconTextView imImage;
    @ViewById(R.id.imTel)
    IconTextView imTel;
    @ViewById(R.id.chat_send_btn)
    TextView chatSendBtn;
    @ViewById(R.id.imChatInput)
    EditText imChatInput;
    @ViewById(R.id.btnHideVoice)
    ImageButton btnHideVoice;
    @ViewById(R.id.im_voice)
    RelativeLayout imVoice;
    @ViewById(R.id.voice_btn)
    ImageButton voiceBtn;
    @ViewById(R.id.voice_msg)
    TextView voiceMsg;
    @ViewById(R.id.voice_time)
    TextView voiceTime;
    @ViewById(R.id.topbar_center_title)
    TextView topbarCenterTitle;
    @ViewById(R.id.rootView)
    RelativeLayout rootView;

    /**
     * connect, every send and the final close all run on this one thread in queue order, so writes
     * never overlap and no line goes out before the JOIN line.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Backs the adapter and changes only on the UI thread: reader updates arrive through
     * runOnUiThread, and sendMessage is called from click and result handlers.
     */
    private final List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Socket socket;
    /**
     * Stays null until connect succeeds, and remains null if connecting fails.
     */
    private PrintWriter out;
    /** How many of the messages from before joining are shown. */
    private int earlierLoaded;

    @AfterViews
    void initViews() {
        topbarCenterTitle.setText(getIntent().getStringExtra("name"));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        lvChatMsg.setAdapter(adapter);
        imRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout layout) {
                // earlierLoaded is the offset of the page to ask for. For example, after END
                // replies carrying 20 and then 15 lines it is 35, so the next pull sends "HISTORY
                // 35".
                send("HISTORY " + earlierLoaded);
            }
        });
        // Opening a socket blocks on the network, which Android does not allow on the main thread.
        sender.execute(this::connect);
    }

    private void connect() {
        try {
            socket = new Socket(getString(R.string.chat_host), Integer.parseInt(getString(R.string.chat_port)));
            // autoFlush is true, so each println reaches the socket at once.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            out.println("JOIN " + getIntent().getStringExtra("id"));
            // readLine blocks, so reading runs on its own thread and never holds up the sender
            // queue.
            new Thread(this::receive).start();
        } catch (IOException e) {
            // On failure out is still null, so later send calls drop their lines.
            runOnUiThread(() -> showMessage(lvChatMsg, "连接失败"));
        }
    }

    private void receive() {
        // Collects the OLD lines of one page until END arrives; only this reader thread touches
        // it, so it needs no locking.
        List<String> earlier = new ArrayList<>();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The loop ends on null when the stream ends; when onDestroy closes the socket, the
            // blocked readLine throws instead and the catch below ends it.
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("MSG ")) {
                    // substring(4) strips the prefix, e.g. "MSG A：hi" becomes "A：hi". Lines
                    // matching no prefix are ignored.
                    String message = line.substring(4);
                    runOnUiThread(() -> {
                        messages.add(message);
                        adapter.notifyDataSetChanged();
                    });
                } else if (line.startsWith("OLD ")) {
                    earlier.add(line.substring(4));
                } else if (line.equals("END")) {
                    // The UI lambda runs later, so it gets a copy; clearing the shared buffer
                    // straight away would otherwise empty that page before it is shown.
                    List<String> page = new ArrayList<>(earlier);
                    earlier.clear();
                    runOnUiThread(() -> {
                        // Index 0 puts the older page above what is shown while keeping its order,
                        // e.g. page [a, b] before [c, d] gives [a, b, c, d]. finishRefresh stops
                        // the pull spinner only once a page has arrived.
                        messages.addAll(0, page);
                        earlierLoaded += page.size();
                        adapter.notifyDataSetChanged();
                        imRefresh.finishRefresh();
                    });
                }
            }
        } catch (IOException closed) {
            // the chat was left
        }
    }

    private void send(String line) {
        sender.execute(() -> {
            // Because connect was queued first, this check runs after the connection attempt; it
            // is false only when that attempt failed.
            if (out != null) {
                out.println(line);
            }
        });
    }

    /** Sends the message under the teacher's name and shows it. */
    private void sendMessage(String text) {
        // The same string is sent and added locally at once, without waiting for anything back
        // from the socket.
        String message = Utils.getUserInfo(this).getName() + "：" + text;
        send("MSG " + message);
        messages.add(message);
        adapter.notifyDataSetChanged();
    }

    @Click({R.id.chat_send_btn, R.id.imAudio, R.id.imImage, R.id.btnHideVoice, R.id.imTel})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_send_btn:
                // Trimmed text that is empty is neither sent nor cleared from the field.
                String text = imChatInput.getText().toString().trim();
                if (!text.isEmpty()) {
                    sendMessage(text);
                    imChatInput.setText("");
                }
                break;
            case R.id.imAudio:
            case R.id.btnHideVoice:
                // One branch serves both buttons: imAudio shows the voice panel and hides the text
                // input and send button, and btnHideVoice reverses that.
                boolean voice = view.getId() == R.id.imAudio;
                imVoice.setVisibility(voice ? View.VISIBLE : View.GONE);
                imChatInput.setVisibility(voice ? View.GONE : View.VISIBLE);
                chatSendBtn.setVisibility(voice ? View.GONE : View.VISIBLE);
                break;
            case R.id.imImage:
                // The picked image comes back in onActivityResult under REQUEST_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_IMAGE);
                break;
            case R.id.imTel:
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getIntent().getStringExtra("phone"))));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the last path segment of the picked URI is sent, prefixed with "[图片]", e.g. a URI
        // ending in "/images/42" sends "[图片]42"; the image itself is not transferred.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data.getData() != null) {
            sendMessage("[图片]" + data.getData().getLastPathSegment());
        }
    }

    @Override
    protected void onDestroy() {
        // Queued behind any pending sends, so they are written before the socket closes; the close
        // also unblocks the reader thread.
        sender.execute(() -> {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
                // already closed
            }
        });
        // shutdown still runs tasks already queued, including the close, but rejects any new ones.
        sender.shutdown();
        super.onDestroy();
    }
}
