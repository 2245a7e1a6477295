package com.jallatro.race;

import android.os.Handler;
import android.util.Log;

import com.game.AccountHolder;
import com.game.ActionQueue;
import com.game.data.ItemManager;
import com.game.data.ProfileManager;
import com.game.model.item.ItemEntry;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.debug.DebugLog;
import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.Analytics;
import com.jallatro.mypay.PayManager;
import com.jallatro.mypay.PayResultHandler;
import com.jallatro.sound.SoundPlayer;
import com.jallatro.storage.InventoryManager;
import com.jallatro.storage.Prefs;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;

public class RaceScene extends GameTimer {

	public static FrameBuffer s_frameBuffer;
	public static int gameMode;
	public static int type;
	public static World s_world;
	public static BattleSprite player;

	public static String str = "";

	public static int messageIndex = 0;
	public static boolean dialogConfirmed = false;
	public static boolean confirmShown = false;
	public static boolean canContinue = false;
	public static int state = 0;
	public static boolean assetsLoaded = false;

	public static int modeOneStart = 1;
	public static int modeTwoStart = 2;

	static boolean leftPressed = false;
	static boolean rightPressed = false;

	public static int firstItemCount = 0;
	public static int secondItemCount = 0;
	public static int thirdItemCount = 0;

	/************* 按钮状态 ***************************************************************************/
	public static boolean backPressed = false;
	public static boolean nextPressed = false;
	public static boolean continuePressed = false;
	public static boolean retryPressed = false;
	public static boolean buyCarEnabled = false;
	public static boolean buyCarPressed = false;

	public static int sX = 725;
	public static int sY = 5;
	public static int soundButtonX = 180;
	public static int soundButtonY = 10;
	public static int tsX = 600;
	public static int tsY = 10;

	public static boolean helpRequested = false;
	public static boolean itemDialogOpen = false;
	public static int itemKind = 0;
	// 0: normal purchase, 1: bonus granted before purchase, 2: paid purchase only
	public static int itemDialogMode = 0;
	public static boolean roundEnded = false;
	public static boolean dialogOpen = false;
	public static boolean noticeOpen = false;
	public static int dialogType = 0;
	public static boolean confirmOnClose = false;

	protected static int buttonY3 = 379;
	protected static int buttonX3 = 132;
	public static int dialogHeight = 60;
	public static int baseY = 100;
	public static int okButtonX = 0;
	public static int okButtonY = 0;
	public static int buttonX4 = 0;
	public static int buttonY4 = 0;
	public static int closeButtonX = 0;
	public static int closeButtonY = 0;
	public static boolean okPressed = false;
	public static boolean closePressed = false;
	public static boolean buttonClicked = false;
	public static int exitDelay = 280;

	public static boolean pauseMenuOpen;
	public static int musicX;
	public static int musicY;
	public static int soundX;
	public static int soundY;
	public static int vibrateX;
	public static int vibrateY;
	public static int controlX;
	public static int controlY;
	public static boolean quitPressed;
	public static int quitX;
	public static int quitY;
	public static boolean menuPressed;
	public static int menuX;
	public static int menuY;
	public static boolean helpPressed;
	public static int helpX;
	public static int helpY;

	public static Handler uiHandler;
	public static Runnable restartTask;

	private float alpha = 0.0F;
	private boolean dragging = false;

	protected static void endRound(int score) {
		int type = 1;
		submitTaskResult(105, 1);
		submitTaskResult(101, 1);
		uiHandler.sendEmptyMessage(4);
		if (score > 1) {
			type = 0;
			Analytics.track("4", Analytics.roundWin, "", "0");
			if (canContinue) {
				Analytics.track("4", Analytics.roundWinStamina, GameData.stamina + "", "0");
			}
		} else {
			Analytics.track("4", Analytics.roundLose, "", "0");
		}
		System.out.println("");
		ActionQueue.getInstance();
		ActionQueue.finishRound(type);
	}

	private static void clearSpriteRefs(BattleSprite s) {
		s.setLinkedSprite(null);
		s.setFlashSprite((BattleSprite) null);
		s.resetBaseMesh((Object3D) null);
		s.clearLastSprite(null);
		s.setSourceSprite((BattleSprite) null);
		s.setTargetSprite((BattleSprite) null);
		s.setNextSprite(null);
		s.resetAltMesh((Object3D) null);
		s.setLabelSprite((BattleSprite) null);
		s.clearHurtStone((BattleSprite) null);
	}

	protected static void drawSoundButtons() {
		if (GameConfig.musicOn || GameConfig.soundOn) {
			ImageDrawer.drawImage(s_frameBuffer, "car_bisai_button_music_on.png", soundButtonX, soundButtonY, 0, 0, 0xff, false, null);
		} else {
			ImageDrawer.drawImage(s_frameBuffer, "car_bisai_button_music_off.png", soundButtonX, soundButtonY, 0, 0, 0xff, false, null);
		}
		if (GameConfig.controlStyle == 0) {
			ImageDrawer.drawImage(s_frameBuffer, "car_bisai_button_chuping.png",
					tsX, tsY, 0, 0, 0xff, false, null);
		} else {
			ImageDrawer.drawImage(s_frameBuffer, "car_libao_jinbi.png", tsX, tsY, 0, 0,
					0xff, false, null);
		}
	}

	public static void handleTouchUp(float x, float y) {
		leftPressed = false;
		rightPressed = false;
		if (dialogOpen) {
			if (confirmShown) {
				if (x >= RaceScene.okButtonX
						&& x <= RaceScene.okButtonX + 116
						&& y >= RaceScene.okButtonY
						&& y <= RaceScene.okButtonY + 43) {
					Analytics.track("2", Analytics.dialogConfirm,
							"", "0");
					dialogConfirmed = true;
					confirmShown = false;
					dialogOpen = false;
					assetsLoaded = false;
					enterMenu();
					okPressed = false;
				} else {
					okPressed = false;
				}

			} else {
				switch (dialogType) {
				case 0:
					if (x >= RaceScene.buttonX4
							&& x <= RaceScene.buttonX4 + 260
							&& y >= RaceScene.buttonY4
							&& y <= RaceScene.buttonY4 + 48) {
						Analytics.track("2", Analytics.packPurchase,
								"", "0");
						buttonClicked = false;
						PayManager.getInstance();
						PayManager.payAmount(8,
								PayResultHandler.getInstance(), 19);
					} else {
						buttonClicked = false;
					}
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						closePressed = false;
						dialogOpen = false;
					} else {
						closePressed = false;
					}
					break;
				case 1:
					if (x >= RaceScene.buttonX4
							&& x <= RaceScene.buttonX4 + 260
							&& y >= RaceScene.buttonY4
							&& y <= RaceScene.buttonY4 + 48) {
						if (confirmOnClose) {
							Analytics.track("2", Analytics.giftPurchaseAlt, "", "0");
						} else {
							Analytics.track("2", Analytics.giftPurchase, "", "0");
						}
						PayManager.getInstance();
						PayManager.payAmount(9,
								PayResultHandler.getInstance(), 20);
					}
					buttonClicked = false;
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						if (confirmOnClose) {
							Analytics.track("4", Analytics.giftDeclined, "", "0");
							confirmShown = true;
						} else {
							dialogOpen = false;
						}
						closePressed = false;
					} else {
						closePressed = false;
					}
					break;
				case 2:
					if (x >= RaceScene.buttonX4
							&& x <= RaceScene.buttonX4 + 260
							&& y >= RaceScene.buttonY4
							&& y <= RaceScene.buttonY4 + 48) {
						Analytics.track("2", Analytics.carOfferClicked,
								"", "0");
						if (AccountHolder.getInstance().getAccount().getCoins() >= 7600) {
							Analytics
									.track("3",
											Analytics.carBoughtWithCoins,
											"2900", "0");
							dialogOpen = false;
							int carPrice = -7600;
							ActionQueue.getInstance();
							ActionQueue.addCoins(carPrice);
							ActionQueue.getInstance();
							ActionQueue.unlockCar(10);
							GameData.carIndex = 10;
							InventoryManager.getInstance().save(
									ItemManager.getInstance().getCurrent());
							GameData
									.changeUserCar(GameData.carIndex);
							ActionQueue.getInstance();
							ActionQueue.addScore(99000);
							ActionQueue.getInstance();
							ActionQueue.addTertiaryItems(20);
							assetsLoaded = false;
							enterMenu();
						} else {
							PayManager.getInstance();
							PayManager.payAmount(5,
									PayResultHandler.getInstance(), 21);
						}
						buttonClicked = false;
					} else {
						buttonClicked = false;
					}
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						closePressed = false;
						dialogOpen = false;
					} else {
						closePressed = false;
					}
					break;
				case 3:
					if (x >= RaceScene.okButtonX
							&& x <= RaceScene.okButtonX + 116
							&& y >= RaceScene.okButtonY
							&& y <= RaceScene.okButtonY + 43) {
						Analytics.track("2", Analytics.smallOfferClicked,
								"", "0");
						PayManager.getInstance();
						PayManager.payAmount(13,
								PayResultHandler.getInstance(), 22);
					}
					okPressed = false;
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						closePressed = false;
						dialogOpen = false;
					} else {
						closePressed = false;
					}
					break;
				case 4:
					if (x >= RaceScene.buttonX4
							&& x <= RaceScene.buttonX4 + 260
							&& y >= RaceScene.buttonY4
							&& y <= RaceScene.buttonY4 + 48) {
						Analytics.track("2", Analytics.packPurchaseAlt,
								"", "0");
						PayManager.getInstance();
						PayManager.payAmount(8,
								PayResultHandler.getInstance(), 26);
					}
					buttonClicked = false;
					if (x >= RaceScene.closeButtonX - 8
							&& x <= RaceScene.closeButtonX + 30 + 16
							&& y >= RaceScene.closeButtonY - 8
							&& y <= RaceScene.closeButtonY + 30 + 16) {
						dialogOpen = false;
					}
					closePressed = false;
					break;
				default:
					break;
				}
			}
		} else if (itemDialogOpen) {
			if (x >= RaceScene.okButtonX
					&& x <= RaceScene.okButtonX + 116
					&& y >= RaceScene.okButtonY
					&& y <= RaceScene.okButtonY + 43) {
				if (itemDialogMode == 2) {
					switch (itemKind) {
					case 0:
						PayManager.getInstance();
						PayManager.payByLevel(2,
								PayResultHandler.getInstance(), 16);
						break;

					case 1:
						PayManager.getInstance();
						PayManager.payByLevel(2,
								PayResultHandler.getInstance(), 18);
						break;
					default:
						break;
					}
				} else {
					if (itemDialogMode == 1) {
						ActionQueue.getInstance();
						ActionQueue.grantBonus(200);
						itemDialogMode = 0;
					}
					switch (itemKind) {
					case 0:
						if (GameData.hasEnoughCoins(200)) {
							ActionQueue.getInstance();
							ActionQueue.addPrimaryItems(10);
							Analytics.track("4", Analytics.itemOneBought, str, "0");
							int countVal = -200;
							ActionQueue.getInstance();
							ActionQueue.addCoins(countVal);
							firstItemCount = ProfileManager.getInstance()
									.getItemCount(0);
							itemDialogOpen = false;
							state = 1;
						} else {
							PayManager.getInstance();
							PayManager.payByLevel(200,
									PayResultHandler.getInstance(), 16);
						}
						break;
					case 1:
						if (GameData.hasEnoughCoins(200)) {
							ActionQueue.getInstance();
							ActionQueue.addSecondaryItems(10);
							Analytics.track("4", Analytics.itemTwoBought, str, "0");
							int countVal = -200;
							ActionQueue.getInstance();
							ActionQueue.addCoins(countVal);
							secondItemCount = ProfileManager.getInstance()
									.getItemCount(1);
							itemDialogOpen = false;
							state = 1;
						} else {
							PayManager.getInstance();
							PayManager.payByLevel(200,
									PayResultHandler.getInstance(), 18);
						}
						break;
					case 2:
						if (GameData.hasEnoughCoins(200)) {
							ActionQueue.getInstance();
							ActionQueue.addTertiaryItems(10);
							Analytics.track("4", Analytics.itemTwoBought, str, "0");
							int countVal = -200;
							ActionQueue.getInstance();
							ActionQueue.addCoins(countVal);
							thirdItemCount = ProfileManager.getInstance()
									.getItemCount(2);
							itemDialogOpen = false;
							state = 1;
						} else {
							PayManager.getInstance();
							PayManager.payByLevel(200,
									PayResultHandler.getInstance(), 1);
						}
						break;
					default:
						break;
					}
				}
				okPressed = false;

			} else {
				okPressed = false;
			}
			if (x >= RaceScene.closeButtonX
					&& x <= RaceScene.closeButtonX + 30
					&& y >= RaceScene.closeButtonY
					&& y <= RaceScene.closeButtonY + 30) {
				if (itemDialogMode != 0) {
					itemDialogMode = 0;
				}
				messageIndex = -1;
				state = 1;
			}
			closePressed = false;
		} else if (GameConfig.playMode == 0 && guideStep >= 0
				&& (GameData.pageSize == 20 || GameData.pageSize == 24 || GameData.pageSize == 26)) {
			boolean rankSubmitted;
			if (x >= 410 && x <= 529 && y >= 290 && y <= 340) {
				rankSubmitted = true;
			} else {
				rankSubmitted = false;
			}

			if (GameConfig.playMode == 0) {
				if (GameData.pageSize == 20) {
					if (x >= RaceScreen.okButtonX
							&& x <= RaceScreen.okButtonX + 140
							&& y >= RaceScreen.okButtonY
							&& y <= RaceScreen.okButtonY + 60) {
						RaceScreen.introTip = -1;
						RaceScreen.okPressed = false;
					} else {
						RaceScreen.okPressed = false;
					}
				} else if (GameData.pageSize == 24) {
					if (x >= RaceScreen.tipButtonX - 20 && x <= RaceScreen.tipButtonX + 90
							&& y >= RaceScreen.tipButtonY - 20 && y <= RaceScreen.tipButtonY + 90) {
						RaceScreen.tipStep = -1;
						RaceScreen.okPressed = false;
					} else {
						RaceScreen.okPressed = false;
					}
				} else if (GameData.pageSize == 26) {
					if (x >= RaceScreen.tip2ButtonX - 20 && x <= RaceScreen.tip2ButtonX + 90
							&& y >= RaceScreen.tip2ButtonY - 20 && y <= RaceScreen.tip2ButtonY + 90) {
						RaceScreen.tip2Step = -1;
					}
					RaceScreen.okPressed = false;
				}

				if ((state == 3 || state == 2) && (y >= 405 && y <= 460 && x >= 338 && x <= 480)) {
					RaceScreen.assetsLoaded = false;
					Log.w("-------", "");
					RaceScreen.s_world.removeAll();
					GameData.playerSpeed = 5.0;
					GameData.aiSpeed = 167.0;
					GameData.playerAccel = 0.08;
					if (GameData.levelIndex < 9) {
						GameData.levelIndex++;
					}
					GameConfig.currentMap = GameConfig.trackLoader
							.load(((ItemEntry) GameConfig.trackEntries
									.get(GameData.chapterIndex * 10 + GameData.levelIndex)).getTrackFile());
					GameConfig.playMode = AccountHolder.getInstance().getAccount().getGameMode();
					GameData.enterGame(modeOneStart);
				}

			} else if (GameConfig.playMode == 1) {
				if (RaceScreen.tutorialStep != 31) {
					if (RaceScreen.tutorialStep == 32 && rankSubmitted) {
						RaceScreen.tutorialStep = 33;
					} else if (RaceScreen.tutorialStep == 33) {
						RaceScreen.tutorialStep = 34;
						state = 1;
					} else if (RaceScreen.tutorialStep != 34 && RaceScreen.tutorialStep != 35) {
						if (RaceScreen.tutorialStep == 36 && rankSubmitted) {
							RaceScreen.tutorialStep = 37;
							RaceScreen.tutorialArrows[6].setVisible(true);
							RaceScreen.tutorialStartTime = System.currentTimeMillis();
						} else if (RaceScreen.tutorialStep == 37 && rankSubmitted) {
							RaceScreen.tutorialStartTime = System.currentTimeMillis();
							RaceScreen.tutorialStep = 38;
						} else if (RaceScreen.tutorialStep == 38
								&& (System.currentTimeMillis() - RaceScreen.tutorialStartTime) / 1000L > 1L) {
							RaceScreen.tutorialStep = 39;
						} else if (x >= 10 && x <= 85 && y >= 165 && y <= 245
								&& RaceScreen.tutorialStep == 39 && state == 5) {
							state = 1;
							RaceScreen.tutorialWaiting = false;
							RaceScreen.player.startEffect(4, 20000);
							RaceScreen.tutorialStartTime = System.currentTimeMillis();
							RaceScreen.tutorialStep = 310;
						} else if (RaceScreen.tutorialStep == 315 && rankSubmitted) {
							RaceScreen.tutorialStep = 316;
						} else if (RaceScreen.tutorialStep == 316) {
							RaceScreen.tutorialStep = 317;
						} else if (RaceScreen.tutorialStep == 317) {
							RaceScreen.tutorialStep = 318;
							state = 1;
						}
					}
				}

				if ((state == 3 || state == 2) && (y >= 405 && y <= 460 && x >= 142 && x <= 288)) {
					RaceScreen.leaveTutorial();
					RaceScreen.s_world.removeAll();
					MemoryHelper.compact();
					GameView.setControlMode(0);
				}
			}

		} else if (!GameData.touchBlocked) {
			if (gameMode == RaceScene.modeTwoStart && type == 0) {
				BattleState.a(x, y);

			} else if (type == 1) {
				RaceScreen2.a(x, y);
			} else if (type == 3 && state == 5) {
				RaceScreen3.a(x, y);

			} else if (state == 1) {

				if ((gameMode != RaceScene.modeTwoStart || type != 3)
						&& x >= sX && x <= sX + 70 && y >= sY && y <= sY + 70
						&& elapsedMillis > 0L) {
					if (GameData.touchBlocked || state == 5 || itemDialogOpen || dialogOpen || noticeOpen) {
						return;
					}
					state = 5;
					pauseMenuOpen = true;
				}

				if (x >= soundButtonX && x <= soundButtonX + 70 && y >= soundButtonY
						&& y <= soundButtonY + 70) {
					if (GameData.touchBlocked || state == 5 || itemDialogOpen || dialogOpen || noticeOpen) {
						return;
					}
					if (!(GameConfig.musicOn) && !(GameConfig.soundOn)) {
						toggleMusic();
						toggleSound();
					} else {
						if (GameConfig.musicOn == true) {
							toggleMusic();
						}
						if (GameConfig.soundOn == true) {
							toggleSound();
						}
					}

				}
				if (x >= tsX && x <= tsX + 70 && y >= tsY
						&& y <= tsY + 70 && !GameData.touchBlocked && state != 5
						&& !itemDialogOpen && !dialogOpen && !noticeOpen) {
					GameData.controlMode = !GameData.controlMode;
					Prefs
							.putBoolean("Is_ZhongliPre",
									GameData.controlMode);
					if (GameData.controlMode == true) {
						GameConfig.controlStyle = 1;
					} else {
						GameConfig.controlStyle = 0;
					}

				}

			} else if ((state == 3 || state == 2) && exitDelay > 0) {
				exitDelay -= 50;
			} else if (state != 3 && state != 2) {
				if (state == 5 && pauseMenuOpen) {
					if (x >= musicX && x <= musicX + 110 && y >= musicY
							&& y <= musicY + 40) {
						toggleMusic();
					}
					if (x >= soundX && x <= soundX + 110 && y >= soundY
							&& y <= soundY + 40) {
						toggleSound();
					}
					if (x >= vibrateX && x <= vibrateX + 110 && y >= vibrateY
							&& y <= vibrateY + 40) {
						GameData.toggleMute();
						Prefs.putBoolean("Is_ZhendongPre", GameData.muted);
					}
					if (x >= controlX && x <= controlX + 110 && y >= controlY
							&& y <= controlY + 40) {
						GameData.controlMode = !GameData.controlMode;
						Prefs
								.putBoolean("Is_ZhongliPre",
										GameData.controlMode);
						if (GameData.controlMode == true) {
							GameConfig.controlStyle = 1;
						} else {
							GameConfig.controlStyle = 0;
						}

					}
					if (x >= quitX && x <= quitX + 140 && y >= quitY
							&& y <= quitY + 60) {
						quitPressed = false;
						pauseMenuOpen = false;
						s_world.removeAll();
						MemoryHelper.compact();
						GameView.controlMode = 0;
						GameData.setState(6);
						SoundPlayer.play("menu4.ogg");
						SoundPlayer.getPlayer().setVolume(1.0F, 1.0F);// 控制音量大小
					} else {
						quitPressed = false;
					}
					if (x >= menuX && x <= menuX + 140 && y >= menuY
							&& y <= menuY + 60) {
						menuPressed = false;
						assetsLoaded = false;
						pauseMenuOpen = false;
						enterMenu();
					} else {
						menuPressed = false;
					}
					if (x >= helpX && x <= helpX + 140 && y >= helpY
							&& y <= helpY + 60) {
						helpPressed = false;
						helpRequested = true;
					} else {
						helpPressed = false;
					}

				}
			} else if (type == 3 && gameMode == RaceScene.modeTwoStart) {

				BattleState.a(x, y);
			} else if (noticeOpen) {

				if (x >= okButtonX
						&& x <= okButtonX + 120
						&& y >= baseY + dialogHeight + 5
						&& y <= baseY + dialogHeight + 5 + 50) {
					noticeOpen = false;
					okPressed = false;

				} else {
					okPressed = false;
				}

			} else {

				if (GameData.mode == 1) {

					if (GameConfig.playMode == 0) {
						if (GameData.pageSize == 27) {

							if (x >= RaceScene.buttonX3 + 407
									&& x <= RaceScene.buttonX3 + 407 + 140
									&& y >= RaceScene.buttonY3
									&& y <= RaceScene.buttonY3 + 66) {

								s_world.removeAll();
								MemoryHelper.compact();
								GameView.setControlMode(0);
								showResult();
								uiHandler.postDelayed(restartTask, 10L);
								nextPressed = false;
							} else {
								nextPressed = false;
							}
						}
					} else if (state == 3) {

						if (GameData.currentTrack == null
								|| GameData.currentTrack.getId() != 99) {

							if (x >= RaceScene.buttonX3 + 407
									&& x <= RaceScene.buttonX3 + 407 + 140
									&& y >= RaceScene.buttonY3
									&& y <= RaceScene.buttonY3 + 66) {
								DebugLog.log("", "");
								openModeSelect();
								assetsLoaded = false;
								nextPressed = false;
							} else {
								nextPressed = false;
							}
						}

					} else {

						if (buyCarEnabled) {
							if (x >= RaceScene.buttonX3 + 222
									&& x <= RaceScene.buttonX3 + 222
											+ 140
									&& y >= RaceScene.buttonY3
									&& y <= RaceScene.buttonY3 + 55) {

								dialogType = 2;
								dialogHeight = 100;

								dialogOpen = true;

							}
							buyCarPressed = false;
						}
						if (x >= RaceScene.buttonX3 + 203
								&& x <= RaceScene.buttonX3 + 203 + 140
								&& y >= RaceScene.buttonY3
								&& y <= RaceScene.buttonY3 + 60) {
							s_world.removeAll();
							MemoryHelper.compact();
							GameView.controlMode = 0;
							retryPressed = false;
							if (ItemManager.getInstance().getRecord().getTime() > player.countdown) {
								showResult();
							} else {
								openOptions();
							}
						} else {
							retryPressed = false;
						}

						if (x >= RaceScene.buttonX3 + 407
								&& x <= RaceScene.buttonX3 + 407 + 140
								&& y >= RaceScene.buttonY3
								&& y <= RaceScene.buttonY3 + 60) {

							assetsLoaded = false;
							enterMenu();
							DebugLog.log("", "");

						}

						continuePressed = false;

					}
				}

				if (x >= RaceScene.buttonX3
						&& x <= RaceScene.buttonX3 + 140
						&& y >= RaceScene.buttonY3
						&& y <= RaceScene.buttonY3 + 60) {
					s_world.removeAll();
					MemoryHelper.compact();
					GameView.controlMode = 0;
					backPressed = false;
					showResult();
					if (GameConfig.playMode == 0
							&& GameData.pageSize == 27) {
						uiHandler.postDelayed(restartTask, 10L);
					}

				} else {
					backPressed = false;
				}

			}
		}
	}

	public static void onRoundEnd(int code) {
		if (code == 1) {
			Analytics.track("4", Analytics.roundAbort, "", "0");
		}
		System.out.println("");
		uiHandler.sendEmptyMessage(5);
		roundEnded = true;
	}

}
