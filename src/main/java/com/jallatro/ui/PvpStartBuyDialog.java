/*
 * Pre-race PvP dialog offering three purchasable items and a start button. Each item image has its
 * own listener, which either starts an automatic payment or calls buyItem with that item's number.
 * buyItem charges gold according to GameData.resultLevel and sets one static RaceScene flag per
 * item, and while that flag is set a repeat purchase of the item does nothing. The start button's
 * listener dismisses the dialog and switches the race screen mode.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.game.ActionQueue;
import com.jallatro.mt2.englishGP.MyLogo;
import com.jallatro.mt2.englishGP.R;
import com.jallatro.race.GameData;
import com.jallatro.race.RaceScene;

public final class PvpStartBuyDialog extends Dialog {
    Context context;

    /**
     * Reference to this dialog, assigned in onCreate, that StartDialogCloseListener uses to
     * dismiss it.
     */
    PvpStartBuyDialog self;
    Button startButton;
    ImageView item1Image;
    ImageView item2Image;
    ImageView item3Image;
    ImageView zhuliHave1Image;
    ImageView zhuliHave21Image;
    ImageView zhuliHave2Image;
    ImageView zhuliHave22Image;
    ImageView zhuliHave3Image;
    ImageView zhuliHave23Image;
    public PvpStartBuyDialog(final Context context2, final int theme) {
        super(context2, R.style.l_alert_dialog_DialogAlert);
        this.context = context2;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pvp_start_buy);
        this.self = this;
        this.zhuliHave1Image = (ImageView) this.findViewById(R.id.zhuli_have_1);
        this.zhuliHave2Image = (ImageView) this.findViewById(R.id.zhuli_have_2);
        this.zhuliHave3Image = (ImageView) this.findViewById(R.id.zhuli_have_3);
        this.zhuliHave21Image = (ImageView) this.findViewById(R.id.zhuli_have2_1);
        this.zhuliHave22Image = (ImageView) this.findViewById(R.id.zhuli_have2_2);
        this.zhuliHave23Image = (ImageView) this.findViewById(R.id.zhuli_have2_3);
        this.item1Image = (ImageView) this.findViewById(R.id.pvps_item1);
        this.item2Image = (ImageView) this.findViewById(R.id.pvps_item2);
        this.item3Image = (ImageView) this.findViewById(R.id.pvps_item3);
        this.startButton = (Button) this.findViewById(R.id.startgame);
        this.startButton.setOnClickListener(this.startClickListener);
        this.item1Image.setOnClickListener(item1ClickListener);
        this.item2Image.setOnClickListener(item2ClickListener);
        this.item3Image.setOnClickListener(item3ClickListener);
    }

    /**
     * These listeners are created in instance initializers, which run before the constructor body
     * and therefore before onCreate attaches them to the views.
     */
    View.OnClickListener startClickListener;
    {
        this.startClickListener = new StartDialogCloseListener(this);
    }
    View.OnClickListener item1ClickListener;
    {
        this.item1ClickListener = new BuyItem1ClickListener(this);
    }
    View.OnClickListener item2ClickListener;
    {
        this.item2ClickListener = new BuyItem2ClickListener(this);
    }
    View.OnClickListener item3ClickListener;
    {
        this.item3ClickListener = new BuyItem3ClickListener(this);
    }

    /**
     * Charges for one item and records the purchase: itemId 1, 2 and 3 map to
     * RaceScene.pauseRequested, resetRequested and endRequested respectively, and any other id
     * falls through the switch with no effect.
     */
    protected final void buyItem(final int itemId) {
        final ImageView imageView = (ImageView) this.findViewById(R.id.pvps_item1);
        final ImageView imageView2 = (ImageView) this.findViewById(R.id.pvps_item2);
        final ImageView imageView3 = (ImageView) this.findViewById(R.id.pvps_item3);
        switch (itemId) {
            case 1: {
                // If the item is already bought, the flag prevents a second charge and no toast is
                // shown.
                if (!RaceScene.pauseRequested) {
                    // resultLevel is called again for each branch: code 0 deducts 6500 gold, code
                    // 1 also queues payForItem(10) before deducting, and any other code deducts
                    // nothing but still marks the item bought and shows the toast.
                    if (GameData.resultLevel(6500) == 0) {
                        ActionQueue.getInstance();
                        ActionQueue.addGold(-6500);
                    } else if (GameData.resultLevel(6500) == 1) {
                        ActionQueue.getInstance();
                        ActionQueue.payForItem(10);
                        ActionQueue.getInstance();
                        ActionQueue.addGold(-6500);
                    }
                    // Set after charging, so a second tap lands in the guarded path above.
                    RaceScene.pauseRequested = true;
                    MyLogo.makeToast(this.context, "Buy success", 0).show();
                    break;
                }
                break;
            }
            case 2: {
                if (!RaceScene.resetRequested) {
                    // Same scheme as item 1, but with a price of 10000 gold.
                    if (GameData.resultLevel(10000) == 0) {
                        ActionQueue.getInstance();
                        ActionQueue.addGold(-10000);
                    } else if (GameData.resultLevel(10000) == 1) {
                        ActionQueue.getInstance();
                        ActionQueue.payForItem(10);
                        ActionQueue.getInstance();
                        ActionQueue.addGold(-10000);
                    }
                    RaceScene.resetRequested = true;
                    MyLogo.makeToast(this.context, "Buy success", 0).show();
                    break;
                }
                break;
            }
            case 3: {
                // Item 3 mirrors item 2, including the 10000 price, and also prints the item
                // number to standard output.
                if (!RaceScene.endRequested) {
                    if (GameData.resultLevel(10000) == 0) {
                        ActionQueue.getInstance();
                        ActionQueue.addGold(-10000);
                    } else if (GameData.resultLevel(10000) == 1) {
                        ActionQueue.getInstance();
                        ActionQueue.payForItem(10);
                        ActionQueue.getInstance();
                        ActionQueue.addGold(-10000);
                    }
                    RaceScene.endRequested = true;
                    System.out.println("道具购买成功！Item" + itemId);
                    MyLogo.makeToast(this.context, "Buy success", 0).show();
                    break;
                }
                break;
            }
        }
    }
}
