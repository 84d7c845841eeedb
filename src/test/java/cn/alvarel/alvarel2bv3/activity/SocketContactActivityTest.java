/*
 * Drives the contact chat screen end to end against a ChatServer started on the port from the
 * chat_port resource, with a plain socket acting as the board's client. Before each test, the
 * board sends JOIN 11 and one greeting before the screen exists. The test then signs in against
 * the inherited school server and goes from the main screen through 管理, 电子班牌 and 联系 to the chat
 * screen. One test checks messages in both directions and that pull to refresh loads the earlier
 * greeting. The other checks that blank text is not sent, and checks the image, voice and
 * telephone controls.
 */
package cn.alvarel.alvarel2bv3.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.ServerTest;
import chat.ChatServer;
import host.Launcher;
import host.SignIn;

/** The contact chat from the launcher through 管理, 电子班牌, 联系, with the board as a second chat client. */
public class SocketContactActivityTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ChatServer chat;
    private Socket board;
    private BufferedReader boardIn;
    private PrintWriter boardOut;
    private Activity screen;

    @Before
    public void openTheBoardsChat() throws Exception {
        int port = Integer.parseInt(app.getString(R.string.chat_port));
        chat = ChatServer.start(port);
        board = new Socket(app.getString(R.string.chat_host), port);
        // The 10-second read timeout makes a readLine that never gets a line fail with
        // SocketTimeoutException instead of hanging the run.
        board.setSoTimeout(10_000);
        boardIn = new BufferedReader(new InputStreamReader(board.getInputStream(), StandardCharsets.UTF_8));
        // Autoflush is on, so each println reaches the server at once; without it, the JOIN and
        // MSG lines could sit in the buffer.
        boardOut = new PrintWriter(new OutputStreamWriter(board.getOutputStream(), StandardCharsets.UTF_8), true);
        // The greeting is sent before the chat screen opens, so it is not among the live messages
        // and only appears when the screen loads earlier messages on refresh.
        boardOut.println("JOIN 11");
        boardOut.println("MSG 一年级1班电子班牌：早上好");

        SignIn.signIn(app, server);
        Activity main = Launcher.start(new Intent(app, MainActivity_.class));
        tap(main, "管理");
        tap(main, "电子班牌");
        // Tapping 电子班牌 asks the app to start another activity; getNextStartedActivity takes that
        // intent for Launcher.start, and the chat screen is reached the same way after 联系.
        Activity boardScreen = Launcher.start(shadowOf(app).getNextStartedActivity());
        tap(boardScreen, "联系");
        screen = Launcher.start(shadowOf(app).getNextStartedActivity());
    }

    @After
    public void closeChat() throws Exception {
        // Both ends are closed after every test so the next @Before can start a ChatServer on the
        // same port.
        board.close();
        chat.stop();
    }

    /**
     * Sends the way a user does: types into the input field, then taps 发送.
     */
    private void send(String text) throws Exception {
        ((EditText) screen.findViewById(R.id.imChatInput)).setText(text);
        tap(screen, "发送");
    }

    /**
     * Collects the adapter items of the message list in display order; the cast assumes the
     * adapter holds Strings.
     */
    private List<String> shown() {
        ListView list = screen.findViewById(R.id.lvChatMsg);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            messages.add((String) list.getItemAtPosition(i));
        }
        return messages;
    }

    @Test
    public void messagesTravelBothWaysAndAPullLoadsTheEarlierOnes() throws Exception {
        assertEquals("一年级1班电子班牌", ((android.widget.TextView) screen.findViewById(R.id.topbar_center_title)).getText().toString());
        send("你好");
        // The screen sends one protocol line: MSG, then the sender's name, a full-width colon and
        // the text.
        assertEquals("MSG 张老师：你好", boardIn.readLine());
        // A successful send clears the input field.
        assertEquals("", ((EditText) screen.findViewById(R.id.imChatInput)).getText().toString());

        boardOut.println("MSG 一年级1班电子班牌：收到");
        // The reply arrives on the socket's thread, not the test's, so waitFor is used until the
        // list holds both messages rather than checking at once.
        waitFor(() -> shown().size() == 2);
        assertEquals(List.of("张老师：你好", "一年级1班电子班牌：收到"), shown());

        ((MaterialRefreshLayout) screen.findViewById(R.id.im_refresh)).autoRefresh();
        // After the refresh, the earlier greeting is placed at the top, making three items with it
        // first.
        waitFor(() -> shown().size() == 3);
        assertEquals("一年级1班电子班牌：早上好", shown().get(0));
    }

    @Test
    public void emptyTextIsNotSentAndTheOtherControlsDoTheirPart() throws Exception {
        // Two spaces must produce nothing on the board: the next line the board reads has to be
        // the image message, so a line sent for the blank text would fail that check.
        send("  ");
        screen.findViewById(R.id.imImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Hands the picker's result back as if an image had been chosen; the screen sends [图片]
        // followed by the last path segment of the content URI, a.jpg.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/a.jpg")));
        assertEquals("MSG 张老师：[图片]a.jpg", boardIn.readLine());

        // The voice button hides the text input and send button and shows the voice panel;
        // btnHideVoice restores both.
        screen.findViewById(R.id.imAudio).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.im_voice).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imChatInput).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.chat_send_btn).getVisibility());
        screen.findViewById(R.id.btnHideVoice).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.im_voice).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imChatInput).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chat_send_btn).getVisibility());

        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        screen.findViewById(R.id.imTel).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02088880011", dial.getDataString());
    }
}
