package com.jallatro.ui;

import android.webkit.WebViewClient;

/** With a client set, the page's links open inside the dialog's web view instead of a browser. */
final class WebPageViewClient extends WebViewClient {
    WebPageViewClient(final WebPageDialog owner) {
    }
}
