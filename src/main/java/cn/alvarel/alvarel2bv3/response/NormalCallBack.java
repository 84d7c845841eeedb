package cn.alvarel.alvarel2bv3.response;

import android.jiang.com.library.ws_ret;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses a server reply into T (read from the subclass; BaseModel when it names none) and calls,
 * on the main thread: onSuccess when ret is 0 with data, onNoData when ret is 0 and data is null
 * or empty, onFail on any other ret or a transport error; then always onAfter.
 */
public abstract class NormalCallBack<T> implements Callback {

    /**
     * One handler on the main looper serves every callback. OkHttp calls onFailure and onResponse
     * on its own threads, so every listener call is posted here.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(T t);

    public void onNoData(ws_ret wsRet) {
    }

    public void onFail(ws_ret wsRet) {
    }

    public void onAfter() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MAIN.post(() -> {
            onFail(new ws_ret(-1, "网络连接失败"));
            onAfter();
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Decided on the OkHttp thread and run later on the main thread. This way the JSON work
        // stays off the UI thread.
        Runnable result;
        try {
            String body = response.body().string();
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            ws_ret wsRet = new Gson().fromJson(reply, ws_ret.class);
            JsonElement data = reply.get("data");
            if (wsRet.getRet() != 0) {
                result = () -> onFail(wsRet);
            } else if (data == null || data.isJsonNull()
                    || (data.isJsonArray() && data.getAsJsonArray().size() == 0)
                    || (data.isJsonObject() && data.getAsJsonObject().size() == 0)) {
                result = () -> onNoData(wsRet);
            } else {
                // T is read from the whole reply, not from data alone, so T must mirror the
                // reply's root.
                T model = new Gson().fromJson(reply, modelType());
                result = () -> onSuccess(model);
            }
        } catch (Exception e) {
            // Any failure above ends in onFail with ret -1, the same code a transport error gets.
            // That covers an empty body, non-object JSON or a model that does not fit.
            result = () -> onFail(new ws_ret(-1, "数据解析失败"));
        } finally {
            // Closed on every path, including parse failures, so the connection is always
            // released.
            response.close();
        }
        // A single-assignment copy, because result is assigned in several branches and a lambda
        // cannot capture it.
        Runnable dispatch = result;
        MAIN.post(() -> {
            dispatch.run();
            onAfter();
        });
    }

    private Type modelType() {
        // Only the immediate superclass is read. A subclass two levels down, or one that names no
        // type, falls back to BaseModel.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return BaseModel.class;
    }
}
