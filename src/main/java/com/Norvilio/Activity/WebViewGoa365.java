/*
 * Activity that shows one web page in an in-app WebView, taking the address and the toolbar
 * heading from the "link" and "title" intent extras. A dots indicator is shown until the first
 * page starts loading. After that, a horizontal bar follows load progress: the WebChromeClient
 * feeds it percentages, while the WebViewClient resets it when a page starts, hides it when the
 * page finishes, and swaps the page for an error layout on failure. The back key walks the
 * WebView's history before it leaves the activity.
 */
package com.Norvilio.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import in.Norvilio.R;

public class WebViewGoa365 extends AppCompatActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.title)
    public TextView titleView;

    @BindView(R.id.mError)
    public LinearLayout errorLayout;

    @BindView(R.id.progressBar5)
    public ProgressBar progressBar;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.progress)
    public DilatingDotsProgressBar progress;
    /**
     * onCreate overwrites this value with getStringExtra, so the initial address is never loaded;
     * a missing "link" extra leaves null here.
     */
    public String link = "http://www.newsportal.example/privacy-policy/";
    public String title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_goa365);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The heading is shown in titleView rather than as the action bar title, so the built-in
        // title is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        link = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        // A max of 100 matches the 0 to 100 percentage that onProgressChanged passes in.
        progressBar.setMax(100);

        progressBar.setProgress(0);
        // These settings are applied before loadUrl at the end of onCreate, so the first page is
        // rendered with them.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(false);

        // The local copy shadows the field; onPageStarted hides this same indicator.
        DilatingDotsProgressBar progress = this.progress;
        // show the loading dots right away
        progress.showNow();

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden once the page finishes; onPageStarted makes it visible again
                // for the next navigation, such as a redirect or a followed link.
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(100);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dots shown at the start of onCreate give way to the horizontal bar as soon
                // as any page begins loading.
                progress.hide();
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebViewGoa365.this, description, Toast.LENGTH_SHORT).show();
                webview.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }


        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }

        });


        webview.loadUrl(link);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history; with no history left, the
        // default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow calls onBackPressed directly, so it leaves the activity without walking
            // the web history that onKeyDown uses.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
