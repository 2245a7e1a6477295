/*
 * Watches page loading for WebPageDialog and dismisses the shared progress dialog through
 * DialogHelper once progress reaches 100.
 */
package com.jallatro.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebPageChromeClient extends WebChromeClient {
    final WebPageDialog owner;

    WebPageChromeClient(final WebPageDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(final WebView webView, final int progress) {
        if (progress == 100) {
            DialogHelper.dismiss();
        }
    }
}
