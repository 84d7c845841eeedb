package android.jiang.com.library;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for the private network library's request: built from a tag, headers and form
 * params, posted on OkHttp, its reply handed to the callback.
 */
public class OkHttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    private OkHttpRequest(Request request) {
        this.request = request;
    }

    public void execute(Callback callback) {
        CLIENT.newCall(request).enqueue(callback);
    }

    public static class Builder {

        private final Headers.Builder headers = new Headers.Builder();
        private final FormBody.Builder params = new FormBody.Builder();
        private String url;
        private Object tag;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder with(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder addParams(String name, String value) {
            params.add(name, value);
            return this;
        }

        public OkHttpRequest build() {
            return new OkHttpRequest(new Request.Builder().url(url).tag(tag)
                    .headers(headers.build()).post(params.build()).build());
        }
    }
}
