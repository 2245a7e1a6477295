package com.jallatro.race;

import com.core.GameContext;
import com.core.GuideFlags;
import com.jallatro.model.CarModels;
import java.util.List;

/**
 * 游戏数据类
 */
public final class GameData extends GameTimer {
    public boolean isLoading = false;
    public boolean isLoading2 = false;
    
    public static boolean isLoading3 = false;
    
    public static int menuType = 0;
    public static boolean cameraMovingRight = false;
    public static boolean cameraMovingLeft = false;
    public static int carIndex = 0;

    public static List items;
    public static int stage2 = 0;
    public static int dialogX2 = 150;
    public static int dialogY2 = 60;

    private static int baseY3 = 0;      // grp_ItemInfo 基准Y坐标
    private static int listOriginY = 0;       // grp_ItemInfo_Y
    private static int itemListMode = 0;      // 列表模式：0 按条目数限制，1 固定范围

    public int panelX3 = 0;
    public int panelY3 = 123;
	public int horizOffset = 6; // 横向滑动偏移量
	public int vertOffset = barOffsetY + 25; // 纵向滑动偏移量
	private int listX = rankBaseX + 6;
    public boolean[] coinFlags;
    public boolean[] gemFlags;
    public boolean[] partFlags;

    /**
     * 显示 Gem 选项
     */
    public static boolean showGemTab = true; 
    /**
     * 兑金币 选项
     */
    public static boolean exchangeForGold = false; 
    /**
     * 兑零件 选项
     */
    public static boolean exchangeForPart = false; 
    
    public static int currentState; 

    float lastTouchX = 0;
    float lastTouchY = 0;
	public long lastSwipeTime = 0;
	
	/**
	 * Dispatches a drag by currentState; the touch position is remembered only while it is inside
	 * the active region, so the first delta after entering a region is measured from an older
	 * position.
	 */
	public final void onTouchMove(float x, float y) {
        
        System.out.println("doTouchMove" + "+" + "RenderMove");
		// 车型选择界面：拖动旋转
		if (currentState == 33) { 
            if (x > 85 && y > 90 && x < 85 + 610 && y < 90 + 296) {
				isLoading3 = true;
				float dx = x - lastTouchX;
                lastTouchX = x;
				// 每像素旋转半度（弧度）
				if (dx > 2) {
					// Both branches apply the same formula. Moves of 2 px or less are dropped, but
					// lastTouchX still advances, so slow drags never rotate.
					CarModels.getInstance().getTurnTable().rotateY(-dx * 0.008726646F);
                } else if (dx < -2) {
                    CarModels.getInstance().getTurnTable().rotateY(-dx * 0.008726646F);
				}
			
            }
        }
		// 车型选择界面：左右滑动切换车型
		if (currentState == 6) {
            if (GameContext.getInstance().getProfile().getMode() != 0){
                if (x>85 && y>90 && x<85+610 && y<90+296) {
					float dx = x - lastTouchX;
                    lastTouchX = x;
					if (dx > 20) { // 移动超过20才处理
                        // 上一车型
						if (carIndex != 0 && System.currentTimeMillis() - lastSwipeTime > 500){
						    lastSwipeTime = System.currentTimeMillis();
                            cameraMovingRight = true;
                            carIndex--;
							applyCarIndex(carIndex);
                            GameData.changeUserCar(carIndex);
                        }
					} else if (dx < -20) { // 移动超过20才处理
						// 下一车型
						if (carIndex < 10 && System.currentTimeMillis() - lastSwipeTime > 500){
						    lastSwipeTime = System.currentTimeMillis();
                            cameraMovingLeft = true;
                            carIndex++;
							applyCarIndex(carIndex);
                            GameData.changeUserCar(carIndex);
                        }
                    }
                }
            }
			else{
				// In mode 0, menu types 10, 11 and 12 block swiping between cars.
				if (menuType != 10 && menuType != 11 && menuType != 12){
        			if (x>85 && y>90 && x<85+610 && y<90+296) {
						float dx = x - lastTouchX;
						lastTouchX = x;
						if (dx > 20) { // 移动超过20才处理
							// 上一车型
							if (carIndex != 0 && System.currentTimeMillis() - lastSwipeTime > 500){
								lastSwipeTime = System.currentTimeMillis();
								cameraMovingRight = true;
								carIndex--;
								applyCarIndex(carIndex);
								GameData.changeUserCar(carIndex);
							}
						} else if (dx < -20) { // 移动超过20才处理
							// 下一车型
							if (carIndex < 10 && System.currentTimeMillis() - lastSwipeTime > 500){
								lastSwipeTime = System.currentTimeMillis();
								cameraMovingLeft = true;
								carIndex++;
								applyCarIndex(carIndex);
								GameData.changeUserCar(carIndex);
							}
						}
					}
				}
			}
        }
		else{
	        if (currentState == 34) {
                if (GameContext.getInstance().getProfile().getMode() !=0){
					if(GameContext.getInstance().getProfile().getMode() == 1){
						GuideFlags.getInstance();
				        // In mode 1, the list does not scroll once guide flag 4 is set.
				        if (GuideFlags.isSet(4)) return;
					}

                    if (x > 0 && y > (96) && x < 0 + 800 && y < 286) {
                        float dy = y - lastTouchY;
                        lastTouchY = y;
						if (dy > 1 || dy < -1){
							// A jitter of 1 px or less is ignored but not accumulated, because
							// lastTouchY has already moved.
							vertOffset = (int) (dy + vertOffset);
						}
                        // 限制滑动范围
                        int maxUp = 110;
                        // This gives -298, so vertOffset stays within [-298, 110].
                        int maxDown = 60 - 358;
                        if (vertOffset >= maxUp) {
                            vertOffset = maxUp;
                        } else if (vertOffset <= maxDown) {
                            vertOffset = maxDown;
                        }
	                }
                }
	        } else if (currentState == 18) {
                // A downward drag only raises isLoading2 and an upward drag only raises isLoading;
                // neither flag is cleared here.
                if (stage2 == 10 && x>dialogX2&&y>(dialogY2+51)&&x<dialogX2+400+80&&y<(dialogY2+51)+220) {
                    float dy = y - lastTouchY;
                    lastTouchY = y;
                    if (dy > 1){
						isLoading2 = true;
                    }else if (dy < -1){
						isLoading = true;
					}
                }
            } else if (currentState == 32) {
                if (x>listX&&y>50*3&&x<listX+44*6&&y<442){
					float dy = y - lastTouchY;
                    lastTouchY = y;
					if (dy > 1 || dy < -1){
						listOriginY = (int) (dy + listOriginY);
					}
					
					int maxUp = baseY3 + 115;
					// maxDown is baseY3 - 1257 and applies only in mode 1.
					int maxDown = baseY3 + 115 - 1372;
					if (listOriginY >= maxUp) {
						listOriginY = maxUp;
					} else if (listOriginY <= baseY3 + 115 - (items.size() - 6) * 49 && itemListMode == 0) {
						if ((items.size()-6)>0) {
							listOriginY = baseY3 + 115 - (items.size() - 6) * 49;
						}else {
							// With six or fewer items there is nothing to scroll, so the list is
							// pinned to the top.
							listOriginY = maxUp;
						}
					} else if (listOriginY <= maxDown && itemListMode == 1) {
						listOriginY = maxDown;
				    }
					System.out.println("grp_ItemInfo_Y:" + listOriginY);
				}
            } else if (currentState == 1) {
                if (x>panelX3&&y>panelY3&&x<panelX3+570&&y<panelY3+288){
                    if (exchangeForGold) {
                        float dx = x - lastTouchX;
                        lastTouchX = x;
                        if (dx > 2 || dx < -2) {
                            horizOffset = (int) (dx + horizOffset);
                        }
						// 限制滑动范围
                        int maxLeft = 50;
                        // Cards are 158 px wide and three are visible. For example, 5 coins give
                        // 56 - 2*158 = -260.
                        int maxRight = 56 - (coinFlags.length - 3) * 158;
                        if (horizOffset >= maxLeft) {
    	                    horizOffset = maxLeft;
                        } else if (horizOffset <= maxRight) {
                        	horizOffset = maxRight;
                        }
                    } else {
						// The gem tab takes precedence over the part tab when both flags are set.
						if (showGemTab) { // 显示Gem选项
                            float dx = x - lastTouchX;
                            lastTouchX = x;
                            if (dx > 2 || dx < -2) {
                                horizOffset = (int) (dx + horizOffset);
                            }
							// 限制滑动范围
                            int maxLeft = 50;
                            int maxRight = 56 - (gemFlags.length - 3) * 158;
                            if (horizOffset >= maxLeft) {
    	                        horizOffset = maxLeft;
                            } else if (horizOffset <= maxRight) {
		    					horizOffset = maxRight;
   	                        }
                        }
						else if (exchangeForPart) { // 兑零件选项
                            float dx = x - lastTouchX;
                            lastTouchX = x;
                            if (dx > 2 || dx < -2) {
                                horizOffset = (int) (dx + horizOffset);
                            }
							// 限制滑动范围
                            int maxLeft = 50;
                            int maxRight = 56 - (partFlags.length - 3) * 158;
                            if (horizOffset >= maxLeft) {
    	                        horizOffset = maxLeft;
                            } else if (horizOffset <= maxRight) {
	    	                    horizOffset = maxRight;
                            }
                        }
				    }
                }
            } else if (currentState != 17) {
				// State 33 also reaches this chain, because it is not 6, so it is passed to
				// onTouch as well as being rotated.
				onTouch(x, y);
			}
        }
	}

}
