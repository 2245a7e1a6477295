/*
 * Shows the loading_dialog layout as a themed dialog. The tip given to the constructor is written
 * into loading_tips only in onCreate, when the dialog is first shown, so it must be set before
 * then.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jallatro.mt2.englishGP.R;

/** The full-screen loading screen with its tip, shown while the game loads. */
public final class LoadingDialog extends Dialog {
    String tips;

    public LoadingDialog(final Context context, final int theme, final String tips) {
        super(context, theme);
        this.tips = tips;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.loading_dialog);
        ((TextView) this.findViewById(R.id.loading_tips)).setText(this.tips);
    }
}
