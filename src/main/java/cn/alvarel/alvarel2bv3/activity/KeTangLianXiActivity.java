/*
 * menuClick opens BLECorePenSearchActivity for a result under REQUEST_PEN. A successful reply
 * carries a DeviceObject under "CONNECTED_DEVICE", and its name is written into content.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import com.alvarel.blecore.model.DeviceObject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The 课堂练习 screen: its 连接笔 action searches for a pen and shows the connected one.
 */
@EActivity(R.layout.activity_plain)
public class KeTangLianXiActivity extends BaseActivity {

    private static final int REQUEST_PEN = 1;

    @ViewById(R.id.plain_content)
    TextView content;

    @AfterViews
    void initViews() {
        setTopBarTitle("课堂练习");
        setTopBarRightText("连接笔");
    }

    @Override
    public void menuClick(View view) {
        startActivityForResult(new Intent(this, BLECorePenSearchActivity.class), REQUEST_PEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches and replies to other request codes leave the text unchanged.
        if (requestCode == REQUEST_PEN && resultCode == RESULT_OK) {
            DeviceObject pen = (DeviceObject) data.getSerializableExtra("CONNECTED_DEVICE");
            // A null or empty name falls back to the unknown-device string; a pen named "P1" shows
            // 已连接笔：P1.
            content.setText("已连接笔：" + (pen.name != null && pen.name.length() > 0
                    ? pen.name : getString(R.string.ble_core_unknown_device)));
        }
    }
}
