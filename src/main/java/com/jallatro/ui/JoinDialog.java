/*
 * Builds a themed dialog from the join_dialog layout. The constructor only stores the texts and
 * the two click listeners. onCreate, which Android runs when the dialog is first shown, writes
 * them into the layout's views. The listeners go to the buttons as they are, so whatever a press
 * should do, including closing the dialog, is up to them.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallatro.mt2.englishGP.R;

/** Asks the player to join: a title, a text and two buttons. */
public final class JoinDialog extends Dialog {
    String title;
    String text;
    String negativeText;
    String positiveText;
    View.OnClickListener negativeClickListener;
    View.OnClickListener positiveClickListener;

    /**
     * theme is a style resource passed on to Dialog. Nothing reaches the views until onCreate, so
     * changing these fields after the dialog is first shown does not change what it displays.
     */
    public JoinDialog(final Context context, final int theme, final String title, final String text,
                      final String negativeText, final View.OnClickListener negativeListener,
                      final String positiveText, final View.OnClickListener positiveListener) {
        super(context, theme);
        this.title = title;
        this.text = text;
        this.negativeText = negativeText;
        this.negativeClickListener = negativeListener;
        this.positiveText = positiveText;
        this.positiveClickListener = positiveListener;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.join_dialog);
        ((TextView) this.findViewById(R.id.dialog_title)).setText(this.title);
        ((TextView) this.findViewById(R.id.dialog_text)).setText(this.text);
        // Negative and positive each get their own text and listener; the two pairs are not
        // swapped.
        final Button negativeButton = (Button) this.findViewById(R.id.join_negative);
        negativeButton.setText(this.negativeText);
        negativeButton.setOnClickListener(this.negativeClickListener);
        final Button positiveButton = (Button) this.findViewById(R.id.join_positive);
        positiveButton.setText(this.positiveText);
        positiveButton.setOnClickListener(this.positiveClickListener);
    }
}
