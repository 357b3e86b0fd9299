/*
 * Shows a web page inside the app: the address and toolbar title come from the starting Intent's
 * extras, and the toolbar and system bar take the stored primary colour. A WebView loads the page
 * while a progress bar tracks loading, or a placeholder is shown when no address was given. The up
 * arrow closes the screen, while back first steps back through the page history and only closes
 * the screen when there is none.
 */
package irs.mobile.app;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import irs.mobile.app.utils.SharePref;
import irs.mobile.app.utils.Tools;

/**
 * In-app browser: loads EXTRA_URL and shows EXTRA_TITLE on the toolbar. Links open inside the
 * screen; back goes back in the page history first.
 */
public class webview extends AppCompatActivity {

    /**
     * Extra keys callers put on the starting Intent; the values equal the names, so a caller
     * passing the literal "EXTRA_URL" reaches the same extra.
     */
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    private WebView webView;
    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A missing title becomes an empty string, leaving the toolbar blank.
            actionBar.setTitle(title != null ? title : "");
        }
        // Color.parseColor throws on a malformed colour string; the catch logs it and keeps the
        // default toolbar colour, and the system bar is then left as is too because its call comes
        // after.
        try {
            toolbar.setBackgroundColor(Color.parseColor(SharePref.getInstance().getColorPrimary()));
            Tools.setSystemBarColor(this, SharePref.getInstance().getColorPrimary());
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100; the bar stays visible below 100 and is removed from
                // layout at 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        // A null or empty address loads nothing: the progress bar is hidden and the no-item
        // placeholder is shown instead.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            progressBar.setVisibility(View.GONE);
            findViewById(R.id.lyt_no_item).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes the screen outright, without walking back
        // through the page history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // webView is assigned in onCreate, so the null check only matters if back arrives before
        // that; with page history present, back goes one page back instead of leaving.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
