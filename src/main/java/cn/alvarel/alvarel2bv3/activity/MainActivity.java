/*
 * Shows one of five pages in main_container at a time and marks the matching tab as selected.
 * initViews wires each child of the tab row to showPage with its index and opens page 0. showPage
 * hides the current page and adds or shows the chosen one in a single transaction. pages is
 * indexed by tab position, and current holds the shown index, -1 before the first call.
 */
package cn.alvarel.alvarel2bv3.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.LinearLayout;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;
import cn.alvarel.alvarel2bv3.fragment.FeatureFragment;
import cn.alvarel.alvarel2bv3.fragment.FindFragment_;
import cn.alvarel.alvarel2bv3.fragment.TeaIndexFragment_;
import cn.alvarel.alvarel2bv3.fragment.TeachManageFragment;
import cn.alvarel.alvarel2bv3.fragment.TeacherOAFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The app's start: five pages (home, teaching, office, management, discover) switched by the
 * bottom tab row; each page is made the first time its tab is chosen.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById(R.id.main_tabs)
    LinearLayout tabs;

    private final Fragment[] pages = new Fragment[5];
    private int current = -1;

    @AfterViews
    void initViews() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // A copy is made on each pass because the lambda can only capture an effectively final
            // value.
            int page = i;
            tabs.getChildAt(i).setOnClickListener(v -> showPage(page));
        }
        showPage(0);
    }

    /**
     * page must be 0 to 4 to fit pages. Example: from page 0, showPage(2) hides pages[0] and adds
     * a new TeacherOAFragment; a later showPage(0) hides pages[2] and shows pages[0] without
     * making a new one.
     */
    void showPage(int page) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
        }
        if (pages[page] == null) {
            pages[page] = createPage(page);
            transaction.add(R.id.main_container, pages[page]);
        } else {
            transaction.show(pages[page]);
        }
        transaction.commit();
        current = page;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == page);
        }
    }

    private static Fragment createPage(int page) {
        switch (page) {
            case 1:
                return FeatureFragment.newInstance();
            case 2:
                return TeacherOAFragment.newInstance();
            case 3:
                return TeachManageFragment.newInstance();
            case 4:
                return new FindFragment_();
            // Page 0, and any index not listed, gets the home page.
            default:
                return new TeaIndexFragment_();
        }
    }
}
