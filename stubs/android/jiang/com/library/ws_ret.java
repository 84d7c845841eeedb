package android.jiang.com.library;

import java.io.Serializable;

/**
 * Stand-in for the private network library's reply status: the server's "ret" code and "msg".
 */
public class ws_ret implements Serializable {

    private int ret;
    private String msg;

    public ws_ret() {
    }

    public ws_ret(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
