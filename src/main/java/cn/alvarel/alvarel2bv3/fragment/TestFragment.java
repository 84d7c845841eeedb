package cn.alvarel.alvarel2bv3.fragment;

import android.os.Bundle;
import android.widget.TextView;

import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * A page showing the text it is given.
 */
@EFragment(R.layout.fragment_test)
public class TestFragment extends BaseFragment {

    @ViewById(R.id.testTv)
    TextView testTv;

    public static TestFragment_ newInstance(String text) {
        TestFragment_ fragment = new TestFragment_();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        testTv.setText(getArguments().getString("text"));
    }
}
