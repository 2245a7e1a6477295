/*
 * Dialog hosting a WebView that loads a server page with device identifiers as query parameters.
 * onCreate enables JavaScript and zoom and wires both back images to the same listener. It also
 * installs a chrome client, which dismisses the DialogHelper progress dialog at 100% progress, and
 * a view client built around this dialog.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jallatro.version.VersionIdUtil;
import com.jallatro.mt2.englishGP.R;
import com.jallatro.mypay.util.ClientIdUtil;
import com.jallatro.tools.GameConfig;

public final class WebPageDialog extends Dialog {
    /**
     * Built at construction time from HttpClientManager's base URL plus a fixed page path.
     */
    String url = com.jallatro.client.HttpClientManager.getBaseUrl() + "/client/index.jsp";
    LinearLayout onlineRecordBg;
    ImageView backButton;
    ImageView backButton1;
    Context context;
    View.OnClickListener closeClickListener;
    View.OnClickListener backClickListener;
    public WebPageDialog(final Context context, final int theme, final View.OnClickListener closeListener, final View.OnClickListener backListener) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.context = context;
        this.closeClickListener = closeListener;
        this.backClickListener = backListener;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activities);
        this.onlineRecordBg = (LinearLayout) this.findViewById(R.id.online_record_bg);
        this.backButton = (ImageView) this.findViewById(R.id.login_back);
        final WebView webView = (WebView) this.findViewById(R.id.web);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        this.backButton.setOnClickListener(this.backClickListener);
        this.backButton1 = (ImageView) this.findViewById(R.id.login_back1);
        this.backButton1.setOnClickListener(this.backClickListener);
        settings.setBuiltInZoomControls(true);
        // 0 is WebView's SCROLLBARS_INSIDE_OVERLAY style.
        webView.setScrollBarStyle(0);
        webView.setWebChromeClient(new WebPageChromeClient(this));
        webView.setWebViewClient(new WebPageViewClient(this));
        // Clearing the cache, including disk files, makes each opening fetch the page fresh from
        // the server.
        webView.clearCache(true);
        // The query parameters are mac from GameConfig, cid from ClientIdUtil and vid from
        // VersionIdUtil, giving a URL of the form base-path?mac=X&cid=Y&vid=Z.
        webView.loadUrl(String.valueOf(this.url) + "?mac=" + 
        		GameConfig.macAddress + "&cid=" + ClientIdUtil.getClientId(this.context) + "&vid=" + 
        		VersionIdUtil.getVersionId(this.context));
        // loadUrl returns before the page loads, so this closes the progress dialog right away,
        // independently of the chrome client's dismiss at 100% progress.
        DialogHelper.dismiss();
    }
}
