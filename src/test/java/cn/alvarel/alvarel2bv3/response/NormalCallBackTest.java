/*
 * Checks how NormalCallBack routes an OkHttp reply to its callbacks, using an anonymous subclass
 * that records each call as a string in calls. Replies go straight into onResponse and onFailure
 * with no network. The main looper is idled after each one so work posted to it runs before the
 * recorded calls are compared.
 */
package cn.alvarel.alvarel2bv3.response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.jiang.com.library.ws_ret;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NormalCallBackTest {

    /**
     * Shared by every callback of the instance and cleared between replies, so each check sees
     * only one reply's calls.
     */
    private final List<String> calls = new ArrayList<>();

    private final NormalCallBack<BaseModel<List<String>>> callBack = new NormalCallBack<BaseModel<List<String>>>() {
        @Override
        public void onSuccess(BaseModel<List<String>> model) {
            calls.add("success " + model.getData());
        }

        @Override
        public void onNoData(ws_ret wsRet) {
            calls.add("noData " + wsRet.getMsg());
        }

        @Override
        public void onFail(ws_ret wsRet) {
            calls.add("fail " + wsRet.getMsg());
        }

        @Override
        public void onAfter() {
            calls.add("after");
        }
    };

    private List<String> reply(String body) {
        callBack.onResponse(null, new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build());
        // Runs the callbacks posted to the main looper; without this, calls could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void dispatchesEachKindOfReplyThenOnAfter() {
        // Five replies, in order: ret 0 with data gives onSuccess; ret 0 with empty or missing
        // data gives onNoData; ret 3 gives onFail even with data; a body that is not JSON gives
        // onFail with 数据解析失败. Every path ends with onAfter.
        assertEquals(List.of("success [a, b]", "after"), reply("{\"ret\":0,\"msg\":\"ok\",\"data\":[\"a\",\"b\"]}"));
        calls.clear();
        assertEquals(List.of("noData empty", "after"), reply("{\"ret\":0,\"msg\":\"empty\",\"data\":[]}"));
        calls.clear();
        assertEquals(List.of("noData none", "after"), reply("{\"ret\":0,\"msg\":\"none\"}"));
        calls.clear();
        assertEquals(List.of("fail refused", "after"), reply("{\"ret\":3,\"msg\":\"refused\",\"data\":[\"a\"]}"));
        calls.clear();
        assertEquals(List.of("fail 数据解析失败", "after"), reply("<html>"));
    }

    @Test
    public void aTransportErrorFailsThenOnAfter() {
        // A transport error reports 网络连接失败 rather than the exception's own message, then onAfter.
        callBack.onFailure(null, new IOException("refused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fail 网络连接失败", "after"), calls);
    }
}
