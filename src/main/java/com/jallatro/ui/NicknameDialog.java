/*
 * Full-screen dialog that collects a player nickname: onCreate inflates the layout, loads
 * backgrounds for three panels and the input field, and wires the submit and cancel buttons. The
 * input field is kept in a static so that the shared static submit listener,
 * NicknameSubmitListener, can read the typed text without holding a reference to the dialog. After
 * closing, dismiss passes the same panels and the input field to changeAcc.recycle.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jallatro.mt2.englishGP.R;

public final class NicknameDialog extends Dialog {
    Button buyButton;
    Button cancelButton;
    Context context;
    LinearLayout topBg;
    LinearLayout contentBg;
    LinearLayout bottomBg;
    /**
     * Shared by every instance; because it reads the static nicknameInput, it only works after
     * some dialog's onCreate has assigned that field.
     */
    public static View.OnClickListener buyClickListener = new NicknameSubmitListener();
    View.OnClickListener cancelClickListener;
    /**
     * Overwritten by each onCreate, so it always points at the input of the most recently created
     * dialog.
     */
    static EditText nicknameInput;
    public NicknameDialog(final Context context, final int theme, final View.OnClickListener cancelListener, final View.OnClickListener buyListener) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.cancelClickListener = cancelListener;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Recycling runs after super.dismiss, once the views are off screen; any exception thrown
        // while recycling is ignored, so dismiss itself does not fail at this step.
        try {
            changeAcc.recycle(this.topBg);
            changeAcc.recycle(this.contentBg);
            changeAcc.recycle(this.bottomBg);
            changeAcc.recycle(NicknameDialog.nicknameInput);
        } catch (final Exception ex) {
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.name);
        this.topBg = (LinearLayout) this.findViewById(R.id.duihuan_lltopbg);
        this.contentBg = (LinearLayout) this.findViewById(R.id.duihuan_llcontentbg);
        this.bottomBg = (LinearLayout) this.findViewById(R.id.duihuan_llbottombg);
        this.topBg.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.car_huodong_kuang1));
        this.contentBg.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.car_tongyongtanchuang_kuang1));
        this.bottomBg.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.car_huodong_kuang2));
        // Must be assigned before the submit button is wired, since the submit listener reads this
        // field on every tap.
        NicknameDialog.nicknameInput = (EditText) this.findViewById(R.id.i_alert_main_name);
        NicknameDialog.nicknameInput.setBackgroundDrawable(changeAcc.loadDrawable(this.context, R.drawable.car_genghuannicheng_tiao));
        (this.buyButton = (Button) this.findViewById(R.id.i_alert_main_buy)).setOnClickListener(NicknameDialog.buyClickListener);
        (this.cancelButton = (Button) this.findViewById(R.id.i_alert_main_quxiao)).setOnClickListener(this.cancelClickListener);
    }
}
