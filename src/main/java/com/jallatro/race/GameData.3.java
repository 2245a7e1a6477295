package com.jallatro.race;

import android.graphics.Color;
import com.game.AccountHolder;
import com.game.manager.EventRegistry;
import com.game.manager.ItemManager;
import com.game.manager.car.CarRepository;
import com.game.model.reward.RewardItem;
import com.game.model.match.CarData;
import com.game.model.match.EventEntry;
import com.threed.jpct.FrameBuffer;
import com.jallatro.data.GameDataManager;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.TextDrawer;

/**
 * All the screen state (the three flags, countdown, frameBuffer, stamina and currentMode) is
 * static, so every instance reads and writes the same values. Every draw call passes frameBuffer,
 * so it has to be set before any of these methods run.
 */
public final class GameData extends BaseScreen {
    static boolean confirmFlagA;
    static boolean activeState;
    static boolean confirmFlagB;
    static int countdown;
    public static FrameBuffer frameBuffer = null;
    public static int stamina;
    public static CarData currentMode;
    public int closeX;
    public int closeY;
    public int closeX2;
    public int closeY2;
    public int gridX2;
    public int itemSlideOffset;
    public int gridY2;
    public int boxX;
    public int boxY2;
    public int headerX2;
    public int headerY;
    public int infoBoxX;
    public int infoBoxY;
    public int payX;
    public int payY;
    public boolean startPressed;
    public boolean showingList;
    public int rowX;
    public int rowY;
    public int emptyX;
    public int emptyY;
    public int matchX;
    public int matchY;
    public int titleX;
    public int titleY;
    public int cardX2;
    public int cardY2;
    public int vsX;
    public int vsY;
    public int buttonX;
    public int buttonY;
    private boolean confirmPressedA;
    private boolean cancelPressed;

    {
// This initializer runs after BaseScreen's constructor, so baseX, baseY, rowLabelX and rowLabelY
// are already set. Fields are assigned top to bottom, so boxX, boxY2, matchX and matchY must stay
// above the positions derived from them. With baseX = 0, closeX is 714.
this.closeX = this.baseX + 784 - 70;
this.closeY = this.baseY;
this.closeX2 = this.baseX + 10;
this.closeY2 = this.baseY + 5;
        this.gridX2 = 68;
        // Starting offset for the list slide-in in drawRaceMenu.
        this.itemSlideOffset = -370;
        this.gridY2 = 123;
        this.boxX = 64;
        this.boxY2 = 76;
this.headerX2 = this.boxX + 105;
this.headerY = this.boxY2 + 12;
this.infoBoxX = this.boxX + 308;
this.infoBoxY = this.boxY2 + 45;
        this.payX = this.boxX + 520;
        this.payY = this.boxY2 + 310;
        this.startPressed = false;
        this.showingList = false;
        // Row positions come from BaseScreen's label position, not from boxX like the fields
        // around them.
        this.rowX = this.rowLabelX;
        this.rowY = this.rowLabelY;
        this.emptyX = this.boxX + 24;
        this.emptyY = this.boxY2 + 134;
        this.matchX = 64;
        this.matchY = 105;
        this.titleX = this.matchX + 192;
        this.titleY = this.matchY + 13;
this.cardX2 = this.matchX + 33;
this.cardY2 = this.matchY + 113;
this.vsX = this.matchX + 290;
this.vsY = this.matchY + 150;
this.buttonX = this.matchX + 267;
this.buttonY = this.matchY + 253;
        this.confirmPressedA = false;
        this.cancelPressed = false;
    }

    /**
     * Draws the streak reward panel: first the rewards just earned, then the next victory reward
     * if one is left.
     */
    private void drawStreakReward() {

        // stamina serves twice: here as the streak count in the text, and below as the index of
        // the next victory reward.
        TextDrawer.drawText(GameData.frameBuffer, "You received "+GameData.stamina+" Streak reward! Reward:", infoBoxX + 28,
                infoBoxY + 46, -1, 20.0F);

        // Rewards are laid out left to right, 110 px apart. The third one (i = 2) has its icon at
        // infoBoxX + 243 and its count at infoBoxX + 290. Types other than 6, 3, 4 and 9, and prop
        // types other than 0 to 2, draw no icon but still draw the count.
        for (int i = 0; i < GameDataManager.getInstance().getStreakRewards().size(); i++) {
            switch (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(i)).getType()) {

                case 6: {// 零件

                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "main_icon_lingjian.png", infoBoxX +23+ 110*i, infoBoxY + 86,
                            40, 40, 255, false, null);

                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_jingdian_jinbi.png", infoBoxX +23+ 110*i, infoBoxY + 86,
                            0, 0, 255, false, null, 0.9f);

                    break;
                }
                case 4: {

                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_jingdian_zuanshi.png", infoBoxX +23+ 110*i, infoBoxY + 86,
                            0, 0, 255, false, null, 0.9f);

                    break;
                }
                case 9: {// 道具
                    switch (((RewardItem) GameDataManager.getInstance().getStreakRewards().get(i)).getPropType()) {

                        case 0: {
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "car_daoju_paodan.png", infoBoxX +23+ 110*i,  infoBoxY + 86,
                                    45, 45, 255, false, null);
                            break;
                        }
                        case 1: {// 攻击道具
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "bisai_gongji.png", infoBoxX +23+ 110*i,  infoBoxY + 86,
                                    45, 45, 255, false, null);
                            break;
                        }
                        case 2: {// 冲刺道具
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "car_daoju_chongci.png", infoBoxX +23+ 110*i,  infoBoxY + 86,
                                    45, 45, 255, false, null);
                            break;
                        }
                    }
                }
            }

            TextDrawer.drawText(GameData.frameBuffer, "X"+((RewardItem) GameDataManager.getInstance().getStreakRewards().get(i)).getCount() ,infoBoxX + 70 + 110 * i,
                    infoBoxY + 97, -1, 25.0F);
        }
        // get(stamina) needs stamina to be 0 or more and the victory list to hold more than
        // stamina entries. From 6 upward the next reward line is skipped entirely.
        if(stamina<6){

            TextDrawer.drawText(GameData.frameBuffer,  "Next Victory Reward:", infoBoxX + 48,
                    infoBoxY + 166, -1, 20.0F);
            //下胜利奖励
            switch (((RewardItem) GameDataManager.getInstance().getVictoryRewards().get(stamina)).getType()) {

                case 6: {// 零件

                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "main_icon_lingjian.png", infoBoxX + 216, infoBoxY + 161,
                            40, 40, 255, false, null);

                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_jingdian_jinbi.png", infoBoxX + 216, infoBoxY + 156,
                            0, 0, 255, false, null, 0.9f);

                    break;
                }
                case 4: {

                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_jingdian_zuanshi.png", infoBoxX + 216, infoBoxY + 156,
                            0, 0, 255, false, null, 0.9f);

                    break;
                }
                case 9: {// 道具
                    switch (((RewardItem) GameDataManager.getInstance().getVictoryRewards().get(stamina)).getPropType()) {

                        case 0: {
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "car_daoju_paodan.png", infoBoxX + 216, infoBoxY + 156,
                                    45, 45, 255, false, null);
                            break;
                        }
                        case 1: {// 攻击道具
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "bisai_gongji.png", infoBoxX + 216, infoBoxY + 156,
                                    45, 45, 255, false, null);
                            break;
                        }
                        case 2: {// 冲刺道具
                            ImageDrawer.drawImage(GameData.frameBuffer,
                                    "car_daoju_chongci.png", infoBoxX + 216, infoBoxY + 156,
                                    45, 45, 255, false, null);
                            break;
                        }
                    }
                }
            }
            TextDrawer.drawText(GameData.frameBuffer, "X"+((RewardItem) GameDataManager.getInstance().getVictoryRewards().get(stamina)).getCount() ,
                              infoBoxX +270, infoBoxY + 166, -1, 25.0F);
        }

    }

    /**
     * Draws the race menu, either as the sliding list of five shop rows or as the match history.
     * The info box and start button that follow are drawn in both modes.
     */
    private void drawRaceMenu() {
        drawHeader();

        ImageDrawer.drawImage(GameData.frameBuffer, "car_jingdian_kuang.png",
                this.boxX, this.boxY2, 674, 380, 255, false, null);

        if (this.showingList) {
            // Reset to the base column every frame, because the slide offset is added on top
            // below. Without the reset, each frame's offset would add to the last and the list
            // would drift off the screen.
            this.gridX2 = 68;

            // The offset starts at -370 and gains 20 a frame. After 19 frames it reaches +10, so
            // the list sits 10 px right of its rest position for one frame. The next frame clamps
            // it to 0, which leaves the rows at x = 68.
            if (this.itemSlideOffset < 0) {
                this.itemSlideOffset += 20;
            } else {
                this.itemSlideOffset = 0;
            }
            this.gridX2 += this.itemSlideOffset;
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_goumaidaoju_ziti_1.png", this.headerX2, this.headerY, 0, 0, 255, false, null);
            // Always five rows, 65 px apart, from y = 123 down to y = 383.
            for (int i = 0; i < 5; i++) {
                drawShopItem(i, this.gridX2, this.gridY2 + i * 65);
            }
        } else {
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_feiche_ziti_liebiao.png", this.headerX2, this.headerY, 0, 0, 255, false, null);

            // An empty history shows a placeholder box instead of rows.
            if(EventRegistry.getInstance().getMatchHistory().size()==0){
                ImageDrawer.drawImage(GameData.frameBuffer,
                        "car_feiche_xinxikuang.png", this.emptyX, this.emptyY, 0, 0, 255, false, null);
                TextDrawer.drawText(GameData.frameBuffer, "No history Match", this.emptyX + 13, this.emptyY + 26, -1, 16.0F);
                TextDrawer.drawText(GameData.frameBuffer, " one for PK!", this.emptyX + 13, this.emptyY + 56, -1, 16.0F);
            }
            else {
                for(int i=0;i<EventRegistry.getInstance().getMatchHistory().size();i++){

                    String nameString;// 玩家
                    String sourceString;// 玩家得分
                    String targetSourceString;// 对手得分
                    // getResult picks the row style: 0 for a lost match, 1 for a won match, 2 for
                    // a match still in progress. Any other value draws nothing, but that row still
                    // takes its 111 px slot.
                    int myId=((EventEntry) EventRegistry.getInstance().getMatchHistory().get(i)).getResult();
                    nameString=((EventEntry) EventRegistry.getInstance().getMatchHistory().get(i)).getOpponentName();
                    sourceString=""+((EventEntry) EventRegistry.getInstance().getMatchHistory().get(i)).getScore();
                    targetSourceString=""+((EventEntry) EventRegistry.getInstance().getMatchHistory().get(i)).getOpponentScore();


                    // The player's score is centred in a 300 px row: a 4 digit score starts at
                    // drawX + (300 - 40) / 2 = drawX + 130. The opponent's score is right aligned,
                    // so "56" starts at drawX + 300 - 30 = drawX + 270.
                    int drawX=this.rowX;
                    // Rows are 111 px apart and every history entry is drawn, with no limit on the
                    // count. The third row (i = 2) sits at rowY + 222.
                    int drawY=this.rowY+111*(i);

                    if(myId==0) {//自己输了
                        //对话框
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_feiche_duizhan_kuang2.png", drawX,drawY, 0, 0, 255, false, null);
                        //胜负标志
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_feiche_ziti_fu.png", drawX - 4,
                                drawY - 15, 0, 0, 255, false, null);

                        //积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, sourceString, drawX
                                + (300 - sourceString.length() * 10) / 2, drawY + 5, 0, 0,
                                "car_feiche_shuzi_shense_", 15);
                        //玩家
                        TextDrawer.drawText(GameData.frameBuffer, "opponent:"+nameString, drawX + 30, drawY + 41, -1, 20.0F);

                        //对方积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, targetSourceString,
                                                (drawX + 300) - targetSourceString.length() * 15, drawY + 41,
                                                0, 0, "car_feiche_shuzi_baise_", 12);
                        //奖励
                        TextDrawer.drawText(GameData.frameBuffer, "Reward:", drawX + 62, drawY + 76, -1, 25.0F);

                        ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", drawX + 152,
                                drawY + 77, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_shengli_shuzi_chenghao.png", drawX + 189, drawY + 83, 0, 0,
                                255, false, null);
                        // The reward line shows the same fixed "300" for lost and won rows; it is
                        // not read from the entry.
                        ImageDrawer.drawNumber(GameData.frameBuffer, "300", drawX + 203,
                                drawY + 80, 0, 0, "car_shengli_shuzi_", 15);

                    }
                    else if(myId==1){//自己赢了
                        //对话框
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_feiche_duizhan_kuang1.png", drawX,drawY, 0, 0, 255, false, null);
                        //胜负标志
                        ImageDrawer.drawImage(GameData.frameBuffer, "car_feiche_ziti_sheng.png", drawX - 4,
                                drawY - 15, 0, 0, 255, false, null);

                        //积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, sourceString, drawX
                                + (300 - sourceString.length() * 10) / 2, drawY + 5, 0, 0,
                                "car_feiche_shuzi_shense_", 15);
                        //玩家
                        TextDrawer.drawText(GameData.frameBuffer, "opponent:"+nameString, drawX + 30, drawY + 41, -1, 20.0F);

                        //对方积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, targetSourceString,
                                (drawX + 300) - targetSourceString.length() * 15, drawY + 41,
                                0, 0, "car_feiche_shuzi_baise_", 12);
                        //奖励
                        TextDrawer.drawText(GameData.frameBuffer, "Reward:", drawX + 62, drawY + 76, -1, 25.0F);

                        ImageDrawer.drawImage(GameData.frameBuffer, "main_icon_dia.png", drawX + 152,
                                drawY + 77, 0, 0, 255, false, null);
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_shengli_shuzi_chenghao.png", drawX + 189, drawY + 83, 0, 0,
                                255, false, null);
                        ImageDrawer.drawNumber(GameData.frameBuffer, "300", drawX + 203,
                                drawY + 80, 0, 0, "car_shengli_shuzi_", 15);

                    }

                    else if(myId==2){//对战中
                        //对话框
                        ImageDrawer.drawImage(GameData.frameBuffer,
                                "car_feiche_duizhan_kuang3.png", drawX,drawY, 0, 0, 255, false, null);

                        //积分
                        ImageDrawer.drawNumber(GameData.frameBuffer, sourceString, drawX
                                + (300 - sourceString.length() * 10) / 2, drawY + 5, 0, 0,
                                "car_feiche_shuzi_lanse_", 15);
                        //玩家
                        TextDrawer.drawText(GameData.frameBuffer, "opponent:"+nameString, drawX + 30, drawY + 41, -1, 20.0F);



                        //对战中...
                        TextDrawer.drawText(GameData.frameBuffer, "In Fighting...", drawX+15, drawY + 77, -1, 25.0F);
                    }
                }
            }
        }
        ImageDrawer.drawImage(GameData.frameBuffer,
                "car_jingdian_xinxi_kuang.png", this.infoBoxX, this.infoBoxY, 0, 0, 255, false, null);

        // The info box is drawn after the list or history, so it lies on top of anything that
        // overlaps it.
        TextDrawer.drawText(GameData.frameBuffer, "Compete with another", this.infoBoxX+32, this.infoBoxY+45, -1, 25.0F);
        TextDrawer.drawText(GameData.frameBuffer, "player in point race!", this.infoBoxX+32, this.infoBoxY+86, -1, 25.0F);

        TextDrawer.drawText(GameData.frameBuffer, "Victor get", this.infoBoxX + 52, this.infoBoxY
                + 155, -1, 25.0F);

        ImageDrawer.drawImage(GameData.frameBuffer, "car_jingdian_zuanshi.png", this.infoBoxX + 150,
                this.infoBoxY + 142, 0, 0, 255, false, null);
        // The "x300" amount is built from single digit images placed by hand at +58, +70 and +83.
        // Changing the amount means changing these images and offsets, not a string.
        ImageDrawer.drawImage(GameData.frameBuffer,
                "car_shengli_shuzi_chenghao.png", this.infoBoxX + 153 + 43, this.infoBoxY
                + 162, 0, 0, 255, false, null);
        ImageDrawer.drawImage(GameData.frameBuffer,
                "car_shengli_shuzi_3.png", this.infoBoxX + 153 + 58, this.infoBoxY
                + 158, 0, 0, 255, false, null);
        ImageDrawer.drawImage(GameData.frameBuffer, "car_shengli_shuzi_0.png", this.infoBoxX + 153
                + 58 + 12, this.infoBoxY + 158, 0, 0, 255, false, null);
        ImageDrawer.drawImage(GameData.frameBuffer, "car_shengli_shuzi_0.png", this.infoBoxX + 153
                + 58 + 25, this.infoBoxY + 158, 0, 0, 255, false, null);

        // -16777216 is 0xFF000000, opaque black; the other texts use -1, opaque white.
        TextDrawer.drawText(GameData.frameBuffer, "Entrance Fee:188 Diamonds", this.infoBoxX + 200, this.infoBoxY
                + 245, -16777216 , 14.0F);

        // The pressed button is drawn 6 px right and down at a fixed 114 x 37 size. The confirm
        // and cancel buttons below follow the same pattern.
        if (this.startPressed) {
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_jingdian_button_kaishi.png", this.payX + 6, this.payY + 6, 114, 37, 255,
                    false, null);
        } else {
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_jingdian_button_kaishi.png", this.payX, this.payY, 0, 0, 255,
                    false, null);
        }
    }

    /**
     * Draws the matchmaking dialog for whichever static state flag is set.
     */
    private void drawMatchmaking() {
        drawHeader();

        ImageDrawer.drawImage(GameData.frameBuffer, "car_jingdian_kuang.png",
                this.matchX, this.matchY, 673, 328, 255, false, null);
        ImageDrawer.drawImage(GameData.frameBuffer,
                "car_tongyongtanchuang_kuang_up.png", this.matchX, this.matchY, 673, 41, 255,
                false, null);


        // Only one state is drawn per frame, in this priority: the network error dialog, then the
        // countdown with both cards, then the searching view. With no flag set, only the frame and
        // header appear.
        if (confirmFlagA) {
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_chaoshi.png",
                    this.titleX + 68, this.titleY - 20, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang4.png",
                    this.matchX + 75, this.matchY + 105, 0, 0, 255, false, null);

            TextDrawer.drawText(GameData.frameBuffer, "Network Wrong Please Try Again?", this.matchX + 75 + 35,
                    this.matchY + 105 + 40, -1, 20.0F);
            // The pressed confirm button is drawn offset by 6 px, like the start button.
            if (this.confirmPressedA) {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_button_queding.png",
                        this.buttonX + 6, this.buttonY + 6, 111, 34, 255, false, null);
            } else {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_button_queding.png",
                        this.buttonX, this.buttonY, 0, 0, 255, false, null);
            }
        } else if (activeState) {
            // The countdown drops by one per drawn frame, before it is shown, and is displayed in
            // hundreds. Starting from 300, the first frame shows 2 (299 / 100) and the race starts
            // on the 300th frame. It only advances while this screen is being drawn.
            countdown--;
            // The countdown digits use a fixed screen position, not one relative to matchX.
            ImageDrawer.drawNumber(GameData.frameBuffer, "" + (countdown / 100),
                    378, 150, 0, 0, "car_paimingshu_",
                    14);
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_pipei_ziti_jijiang.png", this.titleX + 78, this.titleY, 0, 0, 255,
                    false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang2.png",
                    this.cardX2, this.cardY2, 0, 0, 255, false, null);
            // Avatar and car image names are 1 based. Avatar 0 loads
            // "car_genghuantouxiang_touxiang1_normal.png" and car id 0 loads
            // "car_jinhua_che1.png".
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_genghuantouxiang_touxiang" + (AccountHolder.getInstance().getPlayer().getAvatar() + 1) + "_normal.png",
                    this.cardX2 + 18, this.cardY2 + 10, 73, 74, 255, false, null);

            int myRace = ItemManager.getInstance().getCurrentCar().getId();
            // Grades 1 to 5 map to badges D, C, B, A and S. Any other grade draws no badge, and
            // the rest of the card is still drawn.
            switch (CarRepository.getInstance().getCar(myRace).getGrade()) {

                case 1: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_D.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 2: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_C.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_B.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 4: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_A.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 5: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_S.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
            }

            ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_che"+(myRace+1)+".png", this.cardX2 + 134,
                    this.cardY2 + 22, 99, 57,  255, false, null);

            TextDrawer.drawText(GameData.frameBuffer,
                    AccountHolder.getInstance().getPlayer().getName(), this.cardX2 + 20, this.cardY2 + 90,
                    Color.rgb(104, 21, 0), 20.0F
            );

            TextDrawer.drawText(GameData.frameBuffer,
                    "Be Ready...", this.cardX2 + 140, this.cardY2 + 87, -1, 21.0F
            );

            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_VS.png",
                    this.vsX, this.vsY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang3.png",
                    this.cardX2 + 374, this.cardY2, 0, 0, 255, false, null);
            // The opponent card reads currentMode, so it must be set whenever activeState is on.
            // Unlike the player card, its avatar, badge, car and texts use fixed screen x values
            // (614, 477, 496, 611, 485), so moving matchX or cardX2 does not move them.
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_genghuantouxiang_touxiang" + (currentMode.getAvatar() + 1) + "_normal.png",
                    614, this.cardY2 + 10, 73, 74, 255, false, null);

            int race = currentMode.getCarId();
            switch (CarRepository.getInstance().getCar(race).getGrade()) {

                case 1: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_D.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 2: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_C.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_B.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 4: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_A.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 5: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_S.png", 477, this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
            }

            ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_che"+(race+1)+".png", 496,
                    this.cardY2 + 22, 99, 57, 255, false, null);

            TextDrawer.drawText(GameData.frameBuffer,
                    currentMode.getName(), 611, this.cardY2 + 90, Color.rgb(104, 21, 0), 20.0F
            );
            TextDrawer.drawText(GameData.frameBuffer,
                    "Be Ready...", 485, this.cardY2 + 87, -1, 21.0F
            );

            //奖励
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_jiangli.png",
                    this.matchX + 192, this.matchY + 265, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_jingdian_zuanshi.png", this.matchX + 380, this.matchY
                    + 257, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_shengli_shuzi_chenghao.png", this.matchX + 380 + 45,
                    this.matchY + 260 + 10, 0, 0, 255, false, null);
            ImageDrawer.drawNumber(GameData.frameBuffer, "300", this.matchX
                            + 380 + 43 + 15, this.matchY + 260 + 8, 0, 0,
                    "car_shengli_shuzi_", 14);

            // Once the countdown runs out, the race is handed to RaceScene and all three state
            // flags are cleared in the same frame. The next call then enters no state branch, so
            // the countdown is not decremented again.
            if (countdown <= 0) {
                RaceScene.setRank(RaceScene.modeChallenge);
                GameView.setControlMode(1);
                RaceScene.assetsLoaded = false;
                confirmFlagA = false;
                activeState = false;
                confirmFlagB = false;
            }
        } else if (confirmFlagB) {
            // This shows the same player card as the countdown state, with a searching panel in
            // place of the opponent card.
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_daodeng.png",
                    this.titleX - 20, this.titleY - 20, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang2.png",
                    this.cardX2, this.cardY2, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer,
                    "car_genghuantouxiang_touxiang" + (AccountHolder.getInstance().getPlayer().getAvatar() + 1) + "_normal.png",
                    this.cardX2 + 18, this.cardY2 + 10, 73, 74, 255, false, null);
            int myRace=ItemManager.getInstance().getCurrentCar().getId();
            switch (CarRepository.getInstance().getCar(myRace).getGrade()) {

                case 1: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_D.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 2: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_C.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 3: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_B.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 4: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_A.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
                case 5: {
                    ImageDrawer.drawImage(GameData.frameBuffer,
                            "car_cheji_S.png", this.cardX2 + 117,
                            this.cardY2 + 10, 22, 22, 255, false, null);
                    break;
                }
            }

            ImageDrawer.drawImage(GameData.frameBuffer, "car_jinhua_che"+(myRace+1)+".png", this.cardX2 + 134,
                    this.cardY2 + 22, 99, 57,  255, false, null);

            TextDrawer.drawText(GameData.frameBuffer,
                    AccountHolder.getInstance().getPlayer().getName(), this.cardX2 + 20, this.cardY2 + 90,
                    Color.rgb(104, 21, 0), 20.0F
            );

            TextDrawer.drawText(GameData.frameBuffer,
                    "Be Ready...", this.cardX2 + 140, this.cardY2 + 87, -1, 21.0F
            );

            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_ziti_VS.png",
                    this.vsX, this.vsY, 0, 0, 255, false, null);
            ImageDrawer.drawImage(GameData.frameBuffer, "car_pipei_kuang1.png",
                    this.cardX2 + 374, this.cardY2, 0, 0, 255, false, null);

            TextDrawer.drawText(GameData.frameBuffer, "Matching...",
                    this.cardX2 + 374+78, this.cardY2+43, -1, 25.0F);

            // The pressed cancel button is drawn offset by 6 px, like the start button.
            if (this.cancelPressed) {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_button_quxiao.png",
                        this.buttonX + 6, this.buttonY + 6, 111, 34, 255, false, null);
            } else {
                ImageDrawer.drawImage(GameData.frameBuffer, "car_button_quxiao.png",
                        this.buttonX, this.buttonY, 0, 0, 255, false, null);
            }
        }
    }

}
