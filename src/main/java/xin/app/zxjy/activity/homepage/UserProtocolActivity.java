/*
 * Loads the URL from the "url" extra in a WebView. A progress bar hides once loading reaches 100,
 * and the screen title is replaced by the page's own title.
 */
package xin.app.zxjy.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import xin.app.myapp.R;
import xin.app.zxjy.activity.base.BaseActivity;

/**
 * Shows the web page of the "url" extra (the user agreement, a course document), titled with the
 * page's own title.
 */
public class UserProtocolActivity extends BaseActivity {
    @BindView(R.id.web_ProgressBar)
    ProgressBar web_ProgressBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_protocol);
    }

    @Override
    protected void initData(Bundle bundle) {
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                web_ProgressBar.setProgress(newProgress);
                // Visible while progress is below 100, gone at 100.
                web_ProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
