package cn.alvarel.alvarel2bv3.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.annotations.EFragment;

/**
 * A page that makes its own view: a text showing the title it is given.
 */
@EFragment
public class Test2Fragment extends BaseFragment {

    public static Test2Fragment_ newInstance(String title) {
        Test2Fragment_ fragment = new Test2Fragment_();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        title.setText(getArguments().getString("title"));
        return title;
    }
}
