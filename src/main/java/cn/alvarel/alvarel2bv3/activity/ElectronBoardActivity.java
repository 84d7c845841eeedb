/*
 * Fetches the teacher's electronic class board from manage/electron_board and shows its name. The
 * loaded board is kept so that 联系 can open SocketContactActivity with its id, name and phone.
 * Loading starts as soon as the views are bound, and a failed request shows the server's message
 * instead.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.jiang.com.library.ws_ret;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.response.BaseModel;
import cn.alvarel.alvarel2bv3.response.BoardModel;
import cn.alvarel.alvarel2bv3.response.NormalCallBack;
import cn.alvarel.alvarel2bv3.utils.ApiRequest;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The 电子班牌 screen: the teacher's class board; 联系 opens the chat with it.
 */
@EActivity(R.layout.activity_plain)
public class ElectronBoardActivity extends BaseActivity {

    @ViewById(R.id.plain_content)
    TextView contentText;

    private BoardModel board;

    @AfterViews
    void initViews() {
        setTopBarTitle("电子班牌");
        setTopBarRightText("联系");
        loadData();
    }

    @Override
    public void loadData() {
        ApiRequest.newRequest(this, "manage/electron_board", "manage/electron_board")
                .build()
                .execute(new NormalCallBack<BaseModel<BoardModel>>() {
                    @Override
                    public void onSuccess(BaseModel<BoardModel> model) {
                        // board stays null until this succeeds, so tapping 联系 before then, or
                        // after a failure, does nothing.
                        board = model.getData();
                        contentText.setText(board.getName());
                    }

                    @Override
                    public void onFail(ws_ret wsRet) {
                        // contentText here only serves as the view the message is shown against.
                        showMessage(contentText, wsRet.getMsg());
                    }
                });
    }

    //  联系
    @Override
    public void menuClick(View view) {
        if (board != null) {
            SocketContactActivity_.intent(this)
                    .extra("id", board.getBoard_id())
                    .extra("name", board.getName())
                    .extra("phone", board.getPhone())
                    .start();
        }
    }
}
