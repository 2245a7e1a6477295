/*
 * Shows the tip_dialog layout and gives its two buttons the listeners passed to the constructor:
 * the close listener to tip_close and the ok listener to tip_ok.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jallatro.mt2.englishGP.R;

/** The menu's tip; both its buttons close it. */
public final class TipDialog extends Dialog {
    View.OnClickListener closeClickListener;
    View.OnClickListener okClickListener;

    public TipDialog(final Context context, final int theme, final View.OnClickListener closeListener, final View.OnClickListener okListener) {
        super(context, theme);
        this.closeClickListener = closeListener;
        this.okClickListener = okListener;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tip_dialog);
        // The listeners are attached once, when onCreate runs on the first show. Replacing the
        // fields afterwards does not rewire the buttons.
        this.findViewById(R.id.tip_close).setOnClickListener(this.closeClickListener);
        this.findViewById(R.id.tip_ok).setOnClickListener(this.okClickListener);
    }
}
