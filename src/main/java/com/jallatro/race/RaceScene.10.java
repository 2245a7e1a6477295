/*
 * Draws the race-time overlays onto the shared static frameBuffer: the challenge status box for
 * the current gameFlow, a three-stage pop-in result banner, and the item purchase dialog. It also
 * routes the back key. All state is static and shared with the rest of the game. The counters,
 * timers, phase, dialogType and lackType are read here, and drawStatus writes back only
 * challengeCompleted, remainingSeconds, countdownSeconds, comboDeadline and comboHits. frameBuffer
 * and gameFlow must be set before drawStatus runs, and player must be set before drawResultBanner
 * runs, because every draw call dereferences them without a check. setMode switches phase to 5 and
 * opens the purchase dialog that drawBuyDialog renders.
 */
package com.jallatro.race;
import android.graphics.Color;
import android.view.KeyEvent;
import com.threed.jpct.FrameBuffer;
import com.core.mission.task.Checkpoint;
import com.jallatro.mypay.PayConfig;
import com.jallatro.mypay.PayManager;
import com.jallatro.tools.GameConfig;

/**
 * 竞速场景
 */
public class RaceScene extends GameTimer{

    /**
     * Target of every draw call in this class; all drawing methods use it unchecked, so it must be
     * assigned before the first frame.
     */
    public static FrameBuffer frameBuffer;

    /**弹窗Y方向偏移*/
    public static int cameraMinY = -480;

    /**弹窗类型*/
    public static int dialogType = 0;
    
    /**计时(毫秒)*/
    static Long raceTimeMillis = 0l;

    /**当前游戏阶段*/
    public static int phase = 0;
    
    /**当前挑战任务*/
    public static Checkpoint gameFlow = null;
    
    /**是否完成挑战*/
    public static boolean challengeCompleted = false;
    
    /**剩余时间*/
    public static int countdownSeconds = 0;
    /**
     * Written only by challenge type 1 in drawStatus as time limit minus whole elapsed seconds; it
     * goes negative once the limit has passed.
     */
    public static int remainingSeconds = 0;
    
    /**当前名次*/
    static int currentRank = 8;

    /**各种挑战计数器*/
    public static int knockoutCount = 0;
    /**
     * Read by challenge type 4: while it is 0 or less the elapsed-seconds counter is shown, and
     * any positive value marks the challenge complete.
     */
    public static int dashCompleteCount = 0;
    /**
     * Progress for challenge type 5, compared against gameFlow.getTargetCount().
     */
    public static int destroyCount = 0;
    /**
     * Absolute deadline in whole race seconds for challenge type 6. drawStatus re-arms it to now
     * plus the time limit on every frame where comboHits is 0.
     */
    public static int comboDeadline = 0;
    /**
     * Hit count for challenge type 6. drawStatus resets it to 0 when the deadline passes before
     * the target is reached.
     */
    public static int comboHits = 0;
    /**
     * Challenge type 7 completes as soon as this becomes positive; the target shown is a fixed 1.
     */
    public static int sprintUseCount = 0;
    /**
     * Challenge type 8 completes as soon as this becomes positive; the target shown is a fixed 1.
     */
    public static int rocketUseCount = 0;
    /**
     * Challenge type 9 completes as soon as this becomes positive.
     */
    public static int takedownCount = 0;
    /**
     * Progress for challenge type 10, compared against gameFlow.getTargetCount().
     */
    public static int passCount = 0;
    
    /**计时开始时间*/
    public static Long dashStartMillis = 0l;
    
    /**金币记录*/
    public static int coinCount = 0;
    
    /**
     * Written only by setRank; nothing else in this class reads it.
     */
    public static int gameMode;
    
    /**
     * drawResultBanner reads its layoutType to pick the vertical position of the phase-3 banner,
     * so it must be non-null before that method runs.
     */
    public static com.jallatro.model.BattleSprite player;

    /**
     * Draws the challenge box and the progress line for gameFlow's challenge type, one frame per
     * call. It also decides completion, so it must be called every frame for challengeCompleted
     * and the combo window to advance. Every branch draws at statusY (152), the row under the
     * title. Unknown types draw only the box and title. Once challengeCompleted is true, nothing
     * in this method clears it again, so later frames keep showing the completed image.
     */
    public static void drawStatus(){
        // 挑战目标框
        com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_mubiaokuang.png", 0, 107, 152, 70, 255, false, null );
        // The label image and the title text are drawn after the frame image so they sit on top of
        // it.
        com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_paiwei_ziti_ewai.png", 5, 110, 0, 0, 255, false, null );
        com.jallatro.tools.TextDrawer.drawText ( frameBuffer, gameFlow.getTitle (), 4, 135, Color.WHITE, 14 );
        // Shared baseline for the progress row; each branch adds small offsets (+1, +3, +6) to
        // line up text and digit images.
        int statusY = 152;
        // The challenge type chooses which counter is compared with getTargetCount() or
        // getTimeLimit(); types 7 to 9 ignore the target and need only one use.
        switch ( gameFlow.getChallengeType ()) {
        case 1:
            // 限时
            if ( challengeCompleted ) {
                // Once completed, the time is no longer recomputed, so remainingSeconds keeps its
                // last value.
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
            } else {
                // Elapsed time is truncated to whole seconds. With a limit of 60 and
                // raceTimeMillis 45900, 45 seconds have elapsed and 15 remain. The display reaches
                // 0 at 60000 ms and turns negative at 61000 ms.
                remainingSeconds = gameFlow.getTimeLimit () - (int)(raceTimeMillis / 1000);
                if ( remainingSeconds >= 0 ) {
                    com.jallatro.tools.TextDrawer.drawText ( frameBuffer, (("* " + remainingSeconds) + "S") + " Remain", 10, statusY + 1, Color.WHITE, 15 );
                    // Completion requires currentRank to be at or better than the target count
                    // while time is still left; after completion the block above freezes the
                    // result.
                    if ( currentRank <= gameFlow.getTargetCount () ) {
                        challengeCompleted = true;
                    }
                } else {
                    // Reached only while not yet completed, after the limit has passed; from then
                    // on every frame draws the failure image.
                    challengeCompleted = false;
                    com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_shibai.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
                }
            }
            break;

        // 计时
        case 2:
            // Same whole-second countdown as type 1, but this type never sets challengeCompleted;
            // it only shows the remaining time or the failure image.
            countdownSeconds = gameFlow.getTimeLimit () - (int)(raceTimeMillis / 1000);
            // The failure image appears from the first whole second past the limit; a value of 0
            // still shows as remaining.
            if ( countdownSeconds < 0 ) {
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_shibai.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
            } else {
                com.jallatro.tools.TextDrawer.drawText ( frameBuffer, (("* " + countdownSeconds) + "S") + " Remain", 10, statusY + 1, Color.WHITE, 15 );
            }
            break;

        // 金币
        case 3:
            // Shows "count / target Coin" until the count reaches the target; equal or higher
            // counts the challenge as done.
            if ( coinCount < gameFlow.getTargetCount () ) {
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (coinCount + ""), 15, statusY + 3, 15, 15, "car_paimingshu_", 13 );
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 15 + 40, statusY + 3, 14, 18, 255, false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 15 + 40 + 15, statusY + 3, 15, 15, "car_shuzi_", 13 );
                com.jallatro.tools.TextDrawer.drawTextDefault ( frameBuffer, "Coin", 15 + 105 + 10, statusY + 3 );
            } else {
                // Set on every frame where the target is met, so the flag stays true even if
                // coinCount later drops.
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
            }
            break;

        // 30 秒计时
        case 4:
            // While no dash has been completed, shows seconds since dashStartMillis against a
            // fixed 30; dashCompleteCount becoming positive is the only completion path here.
            if ( dashCompleteCount <= 0 ) {
                // Uses the elapsedMillis field inherited from GameTimer. A single-digit value is
                // shifted 15 px right so digits right-align at x 35: 7 seconds draws at x 20,
                // while 12 seconds draws at x 5.
                if ( ((int)((elapsedMillis - dashStartMillis) / 1000)) < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (((int)((elapsedMillis - dashStartMillis) / 1000))) + "",
                            5 + 15, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                } else {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (((int)((elapsedMillis - dashStartMillis) / 1000) + "")), 5,
                            statusY + 3, 15, 15, "car_paimingshu_", 15 );
                }

                // Slash and target sit at fixed x positions (35 and 50), which is why the count
                // above is right-aligned into a 30 px slot.
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 5 + 30, statusY + 3, 14, 18, 255,
                        false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, 30 + "", 5 + 30 + 15, statusY + 3, 15, 15,
                        "car_shuzi_", 15 );
                com.jallatro.tools.TextDrawer.drawTextDefault ( frameBuffer, "S", 5 + 30 + 30 + 15, statusY + 3 );
            } else {
                // No time check applies here; any positive dashCompleteCount completes the
                // challenge regardless of the elapsed seconds.
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null, 0.75f );
            }

            break;

        case 5:
            // Shows "destroyed / target" plus a KO icon until the target is reached.
            if ( destroyCount < gameFlow.getTargetCount () ) {
                // Same right-alignment rule as type 4: values under 10 start 15 px further right.
                if ( destroyCount < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (destroyCount + ""), 5 + 15, statusY + 3, 15, 15, "car_paimingshu_",
                            15 );
                } else {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (destroyCount + ""), 5, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                }

                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 5 + 30, statusY + 3, 14, 18, 255, false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 5 + 30 + 15, statusY + 3, 15, 15,
                        "car_shuzi_", 15 );
                // A two-digit target is 15 px wider, so the KO icon moves 15 px right to stay
                // clear of it.
                if ( gameFlow.getTargetCount () < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "pohuai_KO.png", 5 + 30 + 15 + 15, statusY + 3, 0, 0, 255, false,
                            null );
                } else {
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "pohuai_KO.png", 5 + 30 + 15 + 15 + 15, statusY + 3, 0, 0, 255,
                            false, null );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }
            break;

        // 连续撞击
        case 6:
            // After completion this type only draws the completed image; the window logic below is
            // skipped.
            if ( challengeCompleted == false ) {
                // While no hit is counted, the deadline is pushed forward every frame. The window
                // therefore starts from the last frame before the first hit. With a limit of 5 and
                // that frame at 12 seconds, the deadline is 17.
                if ( comboHits == 0 ) {
                    comboDeadline = gameFlow.getTimeLimit () + (int)(raceTimeMillis / 1000);
                }
                // Nothing is drawn while comboHits is 0; the progress row appears only after the
                // first hit.
                if ( comboHits > 0 ) {
                    // Two-digit counts move the label and number left so the wider number does not
                    // overlap the slash at x 65.
                    if ( comboHits < 10 ) {
                        com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Double hit", 3, statusY + 3, Color.WHITE, 14 );
                        com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (comboHits + ""), 3 + 47, statusY + 3, 15, 15, "car_paimingshu_",
                                15 );
                    } else {
                        com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Double hit", 0, statusY + 3, Color.WHITE, 14 );
                        com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (comboHits + ""), 0 + 35, statusY + 3, 15, 15, "car_paimingshu_",
                                15 );
                    }

                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 3 + 62, statusY + 3, 14, 18, 255, false, null );
                    com.jallatro.tools.ImageDrawer
                            .drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 3 + 62 + 15, statusY + 3, 15, 15, "car_shuzi_", 15 );
                    // Remaining window in whole seconds. With deadline 17, a frame at 15.8 s shows
                    // 2; at 18 s the value is -1 and the else branch resets the combo.
                    if ( (comboDeadline - (int)(raceTimeMillis / 1000)) >= 0 ) {
                        if ( gameFlow.getTargetCount () < 10 ) {
                            com.jallatro.tools.TextDrawer.drawText ( frameBuffer,
                                    ("," + (comboDeadline - (int)(raceTimeMillis / 1000))) + "S" + " Remain", 100, statusY + 6,
                                    Color.WHITE, 14 );
                        } else {
                            com.jallatro.tools.TextDrawer.drawText ( frameBuffer,
                                    ("," + (comboDeadline - (int)(raceTimeMillis / 1000))) + "S" + " Remain", 115, statusY + 6, Color.WHITE,
                                    14 );
                        }

                        // Completion is checked only inside the window, so hits arriving after the
                        // deadline never count.
                        if ( comboHits >= gameFlow.getTargetCount () ) {
                            challengeCompleted = true;
                        }

                    } else {
                        // Resetting comboHits makes the next frame re-arm comboDeadline from the
                        // current time, starting a fresh window.
                        comboHits = 0;
                    }
                }
            } else {
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }
            break;

        // 使用冲刺
        case 7:
            // The body shows 0/1 only while no sprint has been used; the first use completes the
            // challenge on the next frame.
            if ( sprintUseCount <= 0 ) {
                {
                    com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Use Sprint", 4, statusY + 3, Color.WHITE, 18 );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (sprintUseCount + ""), 4 + 61 + 15, statusY + 3, 15, 15,
                            "car_paimingshu_", 15 );

                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 4 + 76 + 15, statusY + 3, 14, 18, 255,
                            false, null );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, "1", 4 + 76 + 15 + 15, statusY + 3, 15, 15, "car_shuzi_",
                            15 );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }

            break;

        // 使用火箭
        case 8:
            // Same one-use rule as type 7, keyed on rocketUseCount.
            if ( rocketUseCount <= 0 ) {
                {
                    com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Use rocket", 4, statusY + 3, Color.WHITE, 18 );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (rocketUseCount + ""), 4 + 61 + 15, statusY + 3, 15, 15,
                            "car_paimingshu_", 15 );

                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 4 + 76 + 15, statusY + 3, 14, 18, 255,
                            false, null );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, "1", 4 + 76 + 15 + 15, statusY + 3, 15, 15, "car_shuzi_",
                            15 );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }

            break;
        // 击倒对手
        case 9:
            // Same one-use rule as types 7 and 8, keyed on takedownCount.
            if ( takedownCount <= 0 ) {
                {
                    com.jallatro.tools.TextDrawer.drawText ( frameBuffer, "Down ", 4, statusY + 3, Color.WHITE, 18 );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (takedownCount + ""), 4 + 61 + 15, statusY + 3, 15, 15, "car_paimingshu_", 15 );

                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 4 + 76 + 15, statusY + 3, 14, 18, 255, false, null );
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, "1 opponents", 4 + 76 + 15 + 15, statusY + 3, 15, 15, "car_shuzi_", 15 );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }

            break;

        case 10:
            // Same counter, slash and target layout as type 5, without the KO icon.
            if ( passCount < gameFlow.getTargetCount() ) {
                if ( passCount < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (passCount + ""), 5 + 15, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                } else{
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (passCount + ""), 5, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                }
                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 5 + 30, statusY + 3, 14, 18, 255, false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 5 + 30 + 15, statusY + 3, 15, 15, "car_shuzi_", 15 );
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }
            break;

        case 11:
            // Same counter, slash, target and KO-icon layout as type 5, keyed on knockoutCount.
            if ( knockoutCount < gameFlow.getTargetCount () ) {
                if ( knockoutCount < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, knockoutCount + "", 5 + 15, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                } else {
                    com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, knockoutCount + "", 5, statusY + 3, 15, 15, "car_paimingshu_", 15 );
                }

                com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "car_xiegang.png", 5 + 30, statusY + 3, 14, 18, 255, false, null );
                com.jallatro.tools.ImageDrawer.drawNumber ( frameBuffer, (gameFlow.getTargetCount () + ""), 5 + 30 + 15, statusY + 3, 15, 15, "car_shuzi_", 15 );
                if ( gameFlow.getTargetCount () < 10 ) {
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "pohuai_KO.png", 5 + 30 + 15 + 15, statusY + 3, 0, 0, 255, false,
                            null );
                } else {
                    com.jallatro.tools.ImageDrawer.drawImage ( frameBuffer, "pohuai_KO.png", 5 + 30 + 15 + 15 + 15, statusY + 3, 0, 0, 255,
                            false, null );
                }
            } else {
                challengeCompleted = true;
                com.jallatro.tools.ImageDrawer.drawImageScaled ( frameBuffer, "car_paiwei_ziti_wancheng.png", 10, statusY, 0, 0, 255, false, null,
                        0.75f );
            }
            break;

        // Unlisted challenge types draw nothing past the box and title, and never complete here.
        default:
            break;
        }
	}
	/** 结果横幅底图缩放步长 */
	static float flowAlphaFront = 0.3f;

	/** 结果横幅第一行文字缩放步长 */
	static float flowAlphaInner = 0.3f;

	/** 结果横幅第二行文字缩放步长 */
	static float bronzeSpeed = 0.3f;

	/** 动画衰减系数 */
	static float speedDecay = 0.8f;

	/** 结果横幅底图缩放 */
	static float flowOffsetA = 0f;

	/** 结果横幅第一行文字缩放 */
	static float flowOffsetB = 0f;

	/** 结果横幅第二行文字缩放 */
	static float bronzeScale = 0f;

	/** 横幅是否已执行过衰减 */
	static boolean bannerStepped = false;

	/** 是否处于购买弹窗 */
	public static boolean inShop = false;

	/** 购买道具序号 */
	public static int buyItemIndex = 0;

	/** 业务数据区当前状态(0=确认购买，1=金币不足，2=钻石和金币都不足) */
	public static int lackType = 0;

	/**
	 * 打开道具购买弹窗
	 */
	protected static void setMode(int i) {
		// Switching phase to 5 and setting inShop marks the game as being inside the purchase
		// dialog; buyItemIndex selects which item row drawBuyDialog shows.
		phase = 5;
		inShop = true;
		dialogType = 1;
		buyItemIndex = i;
	}

	/**
	 * 结束界面
	 */
	public static void drawResultBanner() {
		int i = -20;
		// -20 is the default top for the phase-3 banner; layout type 2 moves it down to 140. The
		// other branch ignores this and uses fixed positions.
		if (player.layoutType == 2) {
			i = 120 + 20;
		}
		// Phase 3 uses one image set and every other phase uses a second set. Both run the same
		// three-stage animation: background, first line, second line. Each stage starts only after
		// the previous stage's step has decayed to 0.05 or less. All steps, scales and
		// bannerStepped are static and never restored here, so the animation plays once until
		// those fields are reset.
		if (phase == 3) {
			// A stage grows by its step while below 1. On the first frame above 1 it multiplies
			// the step by speedDecay (0.8) and then shrinks by it each frame. bannerStepped
			// ensures one decay per overshoot. From 0.3: 0→0.3→0.6→0.9→1.2, then the step becomes
			// 0.24 and the scale 0.96. Because 0.3×0.8^8≈0.0503 still exceeds 0.05, nine
			// overshoots are needed before the stage settles.
			if (flowAlphaFront > 0.05) {
				if (flowOffsetA < 1) {
					flowOffsetA += flowAlphaFront;
					bannerStepped = false;
				} else if (flowOffsetA > 1) {
					// bannerStepped is shared by all three stages, but only one stage animates at
					// a time, so the flag always refers to the active stage.
					if (!bannerStepped) {
						flowAlphaFront *= speedDecay;
						bannerStepped = true;
					}
					flowOffsetA -= flowAlphaFront;
				}
				com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "shengli_yuan.png", 300, i, 0, 0, 255, false, null, flowOffsetA);
			} else {
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_yuan.png", 300, i, 0, 0, 255, false, null);
				// The second stage repeats the same grow, overshoot and decay cycle using
				// flowOffsetB and flowAlphaInner.
				if (flowAlphaInner > 0.05) {
					if (flowOffsetB < 1) {
						flowOffsetB += flowAlphaInner;
						bannerStepped = false;
					} else if (flowOffsetB > 1) {
						if (!bannerStepped) {
							flowAlphaInner *= speedDecay;
							bannerStepped = true;
						}
						flowOffsetB -= flowAlphaInner;
					}
					com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "shengli_ziti1.png", 260, i + 65, 0, 0, 255, false, null, flowOffsetB);
				} else {
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_ziti1.png", 260, i + 65, 0, 0, 255, false, null);
					// The third stage uses bronzeScale and bronzeSpeed. After it settles, all
					// three images are drawn unscaled on every call.
					if (bronzeSpeed > 0.05) {
						if (bronzeScale < 1) {
							bronzeScale += bronzeSpeed;
							bannerStepped = false;
						} else if (bronzeScale > 1) {
							if (!bannerStepped) {
								bronzeSpeed *= speedDecay;
								bannerStepped = true;
							}
							bronzeScale -= bronzeSpeed;
						}
						com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "shengli_ziti2.png", 410, i + 48, 0, 0, 255, false, null, bronzeScale);
					} else {
						com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shengli_ziti2.png", 410, i + 48, 0, 0, 255, false, null);

					}
				}
			}
		} else {
			// Same three-stage animation, drawn at fixed coordinates instead of the
			// layout-dependent offset.
			if (flowAlphaFront > 0.05) {
				if (flowOffsetA < 1) {
					flowOffsetA += flowAlphaFront;
					bannerStepped = false;
				} else if (flowOffsetA > 1) {
					if (!bannerStepped) {
						flowAlphaFront *= speedDecay;
						bannerStepped = true;
					}
					flowOffsetA -= flowAlphaFront;
				}
				// Reuses flowOffsetA and flowAlphaFront, so whichever branch runs first consumes
				// the shared animation state.
				com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "shibai_yuan.png", 300, 60, 0, 0, 255, false, null, flowOffsetA);
			} else {
				com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_yuan.png", 300, 60, 0, 0, 255, false, null);
				if (flowAlphaInner > 0.05) {
					if (flowOffsetB < 1) {
						flowOffsetB += flowAlphaInner;
						bannerStepped = false;
					} else if (flowOffsetB > 1) {
						if (!bannerStepped) {
							flowAlphaInner *= speedDecay;
							bannerStepped = true;
						}
						flowOffsetB -= flowAlphaInner;
					}
					com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "shibai_ziti1.png", 280 + 5, 80 + 25, 0, 0, 255, false, null, flowOffsetB);
				} else {
					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_ziti1.png", 280 + 5, 80 + 25, 0, 0, 255, false, null);
					if (bronzeSpeed > 0.05) {
						if (bronzeScale < 1) {
							bronzeScale += bronzeSpeed;
							bannerStepped = false;
						} else if (bronzeScale > 1) {
							if (!bannerStepped) {
								bronzeSpeed *= speedDecay;
								bannerStepped = true;
							}
							bronzeScale -= bronzeSpeed;
						}
						com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "shibai_ziti2.png", 415 + 5, 130 + 25 + 20, 0, 0, 255, false, null, bronzeScale);
					} else {
						com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "shibai_ziti2.png", 415 + 5, 130 + 25 + 20, 0, 0, 255, false, null);

					}
				}
			}
		}
	}

	/**
	 * Stores the argument in gameMode only; currentRank is untouched.
	 */
	public static void setRank(int i) {
		gameMode = i;
	}
	/** 购买弹窗业务数据区起始 X 坐标 */
	public static int boxX = 160;

	/** 购买弹窗业务数据区起始 Y 坐标 */
	public static int boxY = 120;

	/** 购买弹窗业务数据区中间部分图片高度 */
	public static int boxMidHeight = 60;

	/** 购买弹窗业务数据区图片宽度 */
	public static int boxWidth = 480;

	/** 购买弹窗确认按钮 X 坐标 */
	public static int okButtonX;

	/** 购买弹窗确认按钮 Y 坐标 */
	public static int okButtonY;

	/** 购买弹窗关闭按钮 X 坐标 */
	public static int closeButtonX;

	/** 购买弹窗关闭按钮 Y 坐标 */
	public static int closeButtonY;

	/** 购买弹窗确认按钮是否按下 */
	public static boolean okPressed;

	/** 购买弹窗关闭按钮是否按下 */
	public static boolean closePressed;

	/**
	 * Renders the modal purchase box over a full-screen dark layer. It also records the button
	 * coordinates used for hit-testing. The box is assembled from a 51 px top piece, a
	 * boxMidHeight middle piece and a 51 px bottom piece, 202 px tall in total. The body text is
	 * drawn only when dialogType is 0; any other value leaves just the frame, title and buttons.
	 */
	protected static void drawBuyDialog() {
		// Geometry is reassigned on every call, so writes to these public fields from outside are
		// overwritten on the next frame.
		boxX = 160;
		boxY = 120;
		boxMidHeight = 50 + 50;
		boxWidth = 480;
		// The dark layer is drawn first and covers the whole 800×480 area, so the box pieces drawn
		// after it stay visible on top.
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "black_bg.png", 0, 0, 800, 480, 255, false, null);
		// The frame pieces and the title are offset by cameraMinY, which starts at -480 and places
		// them a full screen height above their resting position.
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_up.png", boxX, boxY + cameraMinY, boxWidth, 51, 255, false, null);
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang1.jpg", boxX, boxY + 51 + cameraMinY, boxWidth, boxMidHeight, 255,
				false, null);
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_kuang_down.png", boxX, boxY + 51 + boxMidHeight + cameraMinY, boxWidth, 51,
				255, false, null);
		com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_ziti_daoju.png", boxX + boxWidth / 2 - 50, boxY + 10 + cameraMinY, 0, 0, 255,
				false, null);

		// Button positions are stored without the cameraMinY offset that is applied when they are
		// drawn. They match the on-screen buttons only when cameraMinY is 0. With the values set
		// above, OK is at (342, 276) and close is at (610, 125).
		okButtonX = 342;
		// The OK button sits 5 px below the bottom edge of the middle piece: 120 + 100 + 51 + 5 =
		// 276.
		okButtonY = boxY + boxMidHeight + 51 + 5;
		// The close button is placed 30 px in from the right edge and 5 px below the top of the
		// box.
		closeButtonX = boxX + boxWidth - 30;
		closeButtonY = boxY + 5;
		// lackType chooses the message: 1 and 2 show shortage prompts, and any other value shows
		// the item purchase row for buyItemIndex.
		if (dialogType == 0) {
			// Each text line is drawn twice, white one pixel lower and then black on top, which
			// gives the black text a white drop shadow; reversing the order would hide the black
			// text.
			if (lackType == 1) {
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Gold in Lack", boxX + 115 + 50, boxY + 51 + 25 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Gold in Lack", boxX + 115 + 50, boxY + 51 + 25, Color.BLACK, 25);
				com.jallatro.tools.TextDrawer
						.drawText(frameBuffer, "Confirm to spend 200 Diamond?", boxX + 50 + 65, boxY + 51 + 25 + 40 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to spend 200 Diamond?", boxX + 50 + 65, boxY + 51 + 25 + 40, Color.BLACK, 25);
			} else if (lackType == 2) {

				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Diamond and Gold in Lack", boxX + 115 + 15, boxY + 51 + 25 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Diamond and Gold in Lack", boxX + 115 + 15, boxY + 51 + 25, Color.BLACK, 25);
				// The amount shown comes from the entries at index PayManager.resolvePayIndex(200)
				// in PayConfig.itemPrices (divided by 100) and PayConfig.presetPrices; both arrays
				// must hold that index or the draw throws.
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to spend" + PayConfig.itemPrices[PayManager.resolvePayIndex(200)] / 100 + "$"
						+ PayConfig.presetPrices[PayManager.resolvePayIndex(200)] + "钻石然后兑换为金币？", boxX + 20, boxY + 51 + 25 + 40 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to spend" + PayConfig.itemPrices[PayManager.resolvePayIndex(200)] / 100 + "$"
						+ PayConfig.presetPrices[PayManager.resolvePayIndex(200)] + "钻石然后兑换为金币？", boxX + 20, boxY + 51 + 25 + 40, Color.BLACK, 25);
			} else {
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Buy", boxX + 50 + 50, boxY + 51 + 30 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Buy", boxX + 50 + 50, boxY + 51 + 30, Color.BLACK, 25);
				// Items 0 to 2 differ only in icon image and icon x offset (125, 110 and 120 px
				// from boxX); all three show the same quantity and diamond cost. Other indexes
				// skip the item row but still draw "Buy" and the confirm line.
				switch (buyItemIndex) {
				case 0:
					com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "car_goumai_daojv2.png", boxX + 50 + 50 + 25, boxY + 51, 0, 0, 255, false, null, 0.4f);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30, Color.BLACK, 25);

					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", boxX + 70 + 100 + 50 + 50 + 25, boxY + 51 + 25, 0, 0, 255,
							false, null);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30, Color.BLACK, 25);
					break;
				case 1:
					com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "car_goumai_daojv3.png", boxX + 50 + 50 + 10, boxY + 51, 0, 0, 255, false, null, 0.4f);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30, Color.BLACK, 25);

					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", boxX + 70 + 100 + 50 + 50 + 25, boxY + 51 + 25, 0, 0, 255,
							false, null);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30, Color.BLACK, 25);
					break;
				case 2:
					com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "car_goumai_daojv1.png", boxX + 50 + 50 + 20, boxY + 51, 0, 0, 255, false, null, 0.4f);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, "X 10, needs", boxX + 50 + 100 + 30, boxY + 51 + 30, Color.BLACK, 25);

					com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "main_icon_dia.png", boxX + 70 + 100 + 50 + 50 + 25, boxY + 51 + 25, 0, 0, 255,
							false, null);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30 + 1, Color.WHITE, 25);
					com.jallatro.tools.TextDrawer.drawText(frameBuffer, " X 200", boxX + 70 + 100 + 50 + 30 + 50 + 30, boxY + 51 + 30, Color.BLACK, 25);
					break;
				// An unknown index leaves only "Buy" and "Confirm to buy?" on the box.
				default:
					break;
				}
				// Drawn for every lackType other than 1 and 2, below the item row.
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to buy?", boxX + 30 + 140, boxY + 51 + 30 + 40 + 1, Color.WHITE, 25);
				com.jallatro.tools.TextDrawer.drawText(frameBuffer, "Confirm to buy?", boxX + 30 + 140, boxY + 51 + 30 + 40, Color.BLACK, 25);
			}
		}

		// The pressed OK button is the same image drawn at 0.9 scale from the same top-left, so it
		// shrinks toward that corner rather than its center.
		if (okPressed) {
			com.jallatro.tools.ImageDrawer.drawImageScaled(frameBuffer, "car_tongyongtanchuang_button_queding.png", okButtonX, okButtonY + cameraMinY, 0, 0, 255, false, null, 0.9f);
		} else {
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_queding.png", okButtonX, okButtonY + cameraMinY, 0, 0, 255, false, null);
		}

		// The close button uses a separate pressed image instead of scaling.
		if (closePressed) {
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_press.png", closeButtonX, closeButtonY + cameraMinY, 0, 0, 255, false, null);
		} else {
			com.jallatro.tools.ImageDrawer.drawImage(frameBuffer, "car_tongyongtanchuang_button_cha_normal.png", closeButtonX, closeButtonY + cameraMinY, 0, 0, 255, false, null);
		}
	}
	
	/**
	 * Only the back key is handled; every other key code is ignored.
	 */
	public static void onKeyEvent(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
            // The back key starts settlement only in phase 1 and only when GameConfig.readyState
            // is positive; in any other state it does nothing. It calls the beginSettlement method
            // inherited from GameTimer.
            if ( phase == 1 ) {
                if ( GameConfig.readyState > 0 ) {
                    beginSettlement();
                }
            }
                break;
            default:
                break;
        }
    }
}
