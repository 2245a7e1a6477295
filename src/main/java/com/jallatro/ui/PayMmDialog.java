/*
 * Non-cancelable payment confirmation dialog whose three text lines come from one message string
 * split on '#'. The caller supplies both the close and OK listeners, and the dialog itself only
 * tracks a showing flag, which is set in onCreate and cleared in dismiss for callers to check.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallatro.mt2.englishGP.R;

public final class PayMmDialog extends Dialog {
    Context context;
    ImageView closeButton;
    ImageView okButton;
    TextView title0Text;
    TextView title1Text;
    TextView title2Text;
    private String message = "";
    private String[] parts;
    View.OnClickListener closeClickListener;
    View.OnClickListener okClickListener;
    /**
     * Set only in onCreate and cleared in dismiss; Dialog runs onCreate once per instance, so
     * re-showing a dismissed instance leaves this false.
     */
    public boolean showing;

    public PayMmDialog(final Context context, final int theme, final String message,
                       final View.OnClickListener closeClickListener, final View.OnClickListener okClickListener) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.showing = false;
        this.context = context;
        this.message = message;
        this.closeClickListener = closeClickListener;
        this.okClickListener = okClickListener;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.showing = false;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_mm_dialog);
        this.title0Text = (TextView) this.findViewById(R.id.pay_mm_txt0);
        this.title1Text = (TextView) this.findViewById(R.id.pay_mm_txt1);
        this.title2Text = (TextView) this.findViewById(R.id.pay_mm_txt2);
        // The message needs at least three '#'-separated parts; for example "A#B#C" gives A, B and
        // C, while fewer parts make the indexing below throw ArrayIndexOutOfBoundsException.
        this.parts = this.message.split("#");
        this.title0Text.setText(this.parts[0]);
        this.title1Text.setText(this.parts[1]);
        this.title2Text.setText(this.parts[2]);
        (this.closeButton = (ImageView) this.findViewById(R.id.pay_mm_close)).setOnClickListener(this.closeClickListener);
        this.showing = true;
        (this.okButton = (ImageView) this.findViewById(R.id.pay_mm_ok)).setOnClickListener(this.okClickListener);
        // Back presses and outside taps cannot close it, so it stays up until code such as the
        // supplied listeners calls dismiss.
        this.setCancelable(false);
    }
}
