package cn.alvarel.alvarel2bv3.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alvarel.alvarel2bv3.BaseActivity;
import cn.alvarel.alvarel2bv3.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows a web page; its top bar follows the page's title.
 */
@EActivity(R.layout.activity_web)
public class WebViewActivity extends BaseActivity {
    @ViewById(R.id.web_view)
    WebView webView;

    @AfterViews
    void initViews() {
        // A null title means the top bar follows the page's own title.
        loadPage(null, getIntent().getStringExtra("url"));
    }

    /**
     * Shows the title (or, when null, the page's own) and loads the address; one not starting
     * with "http" is resolved against the base URL setting.
     */
    void loadPage(String title, String url) {
        // A plain WebViewClient keeps link taps loading inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (title != null) {
            setTopBarTitle(title);
        } else {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    setTopBarTitle(pageTitle);
                }
            });
        }
        // url must not be null. "https" also starts with "http". A relative value such as "a/b" is
        // appended to base_url as is, with no slash added.
        webView.loadUrl(url.startsWith("http") ? url : getString(R.string.base_url) + url);
    }
}
