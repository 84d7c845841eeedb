package cn.alvarel.alvarel2bv3.response;

import android.jiang.com.library.ws_ret;

/**
 * The server's reply envelope {"ret":0,"msg":"…","data":{…}} with its data typed.
 */
public class BaseModel<T> extends ws_ret {

    private T data;

    public T getData() {
        return data;
    }
}
