/*
 * Shows a title and a text from the message_dialog layout. The dialog listens to its own close
 * button: onCreate wires the button to this dialog's onClick.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jallatro.mt2.englishGP.R;
import com.jallatro.race.GameData;

/** A message over the menu; the menu takes no touches until its close button is pressed. */
public final class MessageDialog extends Dialog implements View.OnClickListener {
    String title;
    String text;

    public MessageDialog(final Context context, final int theme, final String title, final String text) {
        super(context, theme);
        this.title = title;
        this.text = text;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message_dialog);
        ((TextView) this.findViewById(R.id.dialog_title)).setText(this.title);
        ((TextView) this.findViewById(R.id.dialog_text)).setText(this.text);
        this.findViewById(R.id.dialog_close).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View view) {
        // Only this button clears the two flags before dismissing. A back press or an outside
        // touch that cancels the dialog does not run this method.
        GameData.dialogShowing = false;
        GameData.inputLocked = false;
        this.dismiss();
    }
}
