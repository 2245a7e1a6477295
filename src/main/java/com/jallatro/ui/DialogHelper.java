package com.jallatro.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress spinner shown while the game waits for its server or a page. */
public final class DialogHelper {
    static ProgressDialog progressDialog;

    public static void showProgress(final Context context, final String message) {
        dismiss();
        progressDialog = ProgressDialog.show(context, "", message, true, false);
    }

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** The server has answered: the spinner goes. */
    public static void refresh() {
        dismiss();
    }
}
