/*
 * Non-cancelable dialog that shows an update title and scrollable content in the shared TextDrawer
 * typeface, with an OK button and an optional close button. The constructor stores the texts, both
 * listeners and whether the close button is enabled, and onCreate applies them once the layout
 * exists. The showing flag is true from onCreate until the next dismiss.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallatro.mt2.englishGP.R;
import com.jallatro.tools.TextDrawer;

public final class VersionUpgradeDialog extends Dialog {
    Context context;
    public ImageView closeButton;
    public ImageView okButton;
    TextView titleText;
    public TextView contentText;

    public boolean showing;
    View.OnClickListener closeClickListener;
    View.OnClickListener okClickListener;
    public boolean closeVisible;
    public String title;
    public String content;

    public VersionUpgradeDialog(final Context context, final int theme, final View.OnClickListener closeClickListener, final View.OnClickListener okClickListener, final boolean closeVisible, final String title, final String content) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.showing = false;
        this.closeVisible = false;
        this.context = context;
        this.closeClickListener = closeClickListener;
        this.okClickListener = okClickListener;
        this.closeVisible = closeVisible;
        this.title = title;
        this.content = content;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.showing = false;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.version_upgrade_dialog);
        this.titleText = (TextView) this.findViewById(R.id.update_title);
        this.titleText.setTypeface(TextDrawer.typeface);
        this.titleText.setText(this.title);
        this.contentText = (TextView) this.findViewById(R.id.update_content);
        this.contentText.setText(this.content);
        this.contentText.setTypeface(TextDrawer.typeface);
        // Without a scrolling movement method, long content would be cut off at the TextView's
        // height instead of scrolling.
        this.contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.closeButton = (ImageView) this.findViewById(R.id.version_upgrade_close);
        // When closeVisible is false, the close view keeps its layout background and gets no
        // listener, so tapping it does nothing.
        if (this.closeVisible) {
            this.closeButton.setBackgroundResource(R.drawable.pay_mm_car_tanchuang_cha);
            this.closeButton.setOnClickListener(this.closeClickListener);
        }
        this.showing = true;
        (this.okButton = (ImageView) this.findViewById(R.id.version_upgrade_ok)).setOnClickListener(this.okClickListener);
        // Back presses and outside taps are blocked, so when the close button is disabled the OK
        // button is the only control left to the user.
        this.setCancelable(false);
    }
}
