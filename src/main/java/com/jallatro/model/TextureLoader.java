/*
 * Loads image assets into jPCT's shared TextureManager, grouped by screen: main menu, index
 * screen, each track, and in-race items. Every group method passes a registration name and an
 * asset path to loadTexture, which does the decoding and registration. Because loadTexture skips
 * names already registered, a texture shared by several groups, or a group called twice, is
 * decoded only once. PKM files go through JNITools and music through SoundId; neither is guarded
 * by that name check. initialize builds the FrameCache separately from the texture groups.
 */
package com.jallatro.model;

import android.content.Context;
import android.content.res.Resources;

import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.jallatro.atlas.FrameCache;
import com.jallatro.debug.DebugLog;
import com.jallatro.sound.SoundId;
import com.jallatro.storage.Prefs;
import com.jallatro.jni.JNITools;
import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.race.GameData;
import com.jallatro.race.GameView;
import com.jallatro.race.RaceScene;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Texture loading for the menus, the index screen, the tracks and the in-game items.
 * Textures are read from the assets folder "textures/" and registered with the jPCT TextureManager.
 */
public final class TextureLoader {
	
	/**
	 * jPCT's singleton, so any name registered here is visible app-wide.
	 */
	public static TextureManager textureManager = TextureManager.getInstance();
	/**
	 * Stays null until initialize runs.
	 */
	public static FrameCache frameCache = null;

	public static Resources appResources = null;
	/**
	 * Set to each texture loadTexture actually decodes. It keeps its old value when a name is
	 * skipped because it is already registered.
	 */
	public static Texture lastTexture = null;
	
	//加载纹理
	public static void initialize(Context c){
		// The Context is not used. Each call builds a new FrameCache and loads it, replacing any
		// previous one.
		frameCache = new FrameCache();
		frameCache.loadAll();   
	}
	
	/**
	 * Callers pass paths relative to "textures/"; for example, "sd/texture/box3.jpg" opens
	 * "textures/sd/texture/box3.jpg".
	 */
	private static void loadTexture(Resources res,String name,String resid,boolean imageResolution){
		resid = "textures/"+resid;
		// A null name, or one already registered, returns without opening the asset, so the first
		// registration of a name wins.
		if(name!=null && !textureManager.containsTexture(name)){
			try {
				InputStream sky = res.getAssets().open(resid);
				try {
					lastTexture = new Texture(sky, true);
				} finally {
					sky.close();
				}
				// Compression before registration applies only when controlMode is 1 and the
				// texture is at least 512 pixels high; a 1024-high texture is compressed in mode
				// 1, a 256-high one is not.
				if(GameView.controlMode==1){
					if(lastTexture.getHeight()>=512){
						lastTexture.compress();
					}
				}
				textureManager.addTexture(name, lastTexture);
				DebugLog.log("TextureName",GameConfig.G+"::"+name);
				// These three steps run only after a texture has been decoded and registered in
				// this call.
				textureManager.setVirtualizer(GameConfig.textureVirtualizer);
				textureManager.virtualize(lastTexture);
				// Called on the manager as a whole, once after every texture that is newly loaded.
				textureManager.compress();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	//主界面纹理加载
	public static void loadMainTextures(Context c){
		Resources res = c.getResources();
		ImageDrawer.logTime("Add_Main");
		loadTexture(res,"main_bg","main_new/main_bg.jpg",true);
		GameData.loadMainBackground();
		loadTexture(res,"transparent_img.png","index/transparent_img.png",true);
		ImageDrawer.logTime("transparent_img");
		// These paths already include "textures/" because they bypass loadTexture. Nothing here
		// checks whether a PKM name was loaded before.
		JNITools.loadPKM("textures/pkm/mainnew1_pics.pkm", "mainnew1_pics.pkm");
		JNITools.loadPKM("textures/pkm/mainnew2_pics.pkm", "mainnew2_pics.pkm");
		JNITools.loadPKM("textures/pkm/mainnew3_pics.pkm", "mainnew3_pics.pkm");
		JNITools.loadPKM("textures/pkm/mainnew4_pics.pkm", "mainnew4_pics.pkm");
		ImageDrawer.logTime("loadPKM");
		JNITools.loadPKM("textures/pkm/mainnew6_pics.pkm", "mainnew6_pics.pkm");
		JNITools.loadPKM("textures/pkm/mainnew7_pics.pkm", "mainnew7_pics.pkm");
		
		JNITools.loadPKM("textures/pkm/ingame_pkm.pkm", "ingame_pkm.pkm");
		JNITools.loadPKM("textures/pkm/gamefinish_pkm.pkm", "gamefinish_pkm.pkm");
		JNITools.loadPKM("textures/pkm/gamefinish_pics.pkm", "gamefinish_pics.pkm");
		// Menu music is loaded between texture groups, so its time falls inside this method.
		SoundId.getInstance(null).loadMenuMusic();
		ImageDrawer.logTime("AddMusic");
		loadTexture(res,"zhuanpan","models/turntable/zhuanpan.png",true);
		loadTexture(res,"trail37","models/turntable/trail37.png",true);
		ImageDrawer.logTime("trail37");
		// 0,1,4,5,6,7号机车纹理为jpg，其余为png
		for(int i=0;i<11;i++){
			if(i==0||i==1||i==4||i==5||i==6||i==7){
				loadTexture(res,"moto"+i,"moto/mototexture/motuo"+i+".jpg",true);
			}else{
				loadTexture(res,"moto"+i,"moto/mototexture/motuo"+i+".png",true);
			}
		}
		ImageDrawer.logTime("moto");
		loadTexture(res,"motoman0","moto/motoman/motoman.jpg",true);
		ImageDrawer.logTime("motoman0");
	}
	
	/**
	 * 首页纹理加载
	 */
	public static void loadIndexTextures(Context c){
		GameData.logTiming("LoadIndexTexture1");
		
		// The index screen loads only these three PKM files.
		JNITools.loadPKM("textures/pkm/indexnew_pics.pkm", "indexnew_pics.pkm");
		JNITools.loadPKM("textures/pkm/indexnew2_pics.pkm", "indexnew2_pics.pkm");
		JNITools.loadPKM("textures/pkm/mainnew5_pics.pkm", "mainnew5_pics.pkm");
		
		GameData.logTiming("LoadIndexTexture2");
		Resources res = c.getResources();
		
		GameData.logTiming("LoadIndexTexture4");
	}
	
	/**
	 * sd赛道纹理 赛道1
	 */
	public static void loadSdTextures1(Context c){
		// Track textures are registered under their file names in upper case, so lookups elsewhere
		// must use that exact spelling.
		loadTexture(c.getResources(),"BOX_XS.JPG","sd/texture/box_xs.jpg",true);
		loadTexture(c.getResources(),"DJZW.PNG","sd/texture/djzw.png",true);
		loadTexture(c.getResources(),"MY_DONG.JPG","sd/texture/my_dong.jpg",true);
		loadTexture(c.getResources(),"SD4-NEW.PNG","sd/texture/sd4-new.png",true);
		loadTexture(c.getResources(),"SHANSHI.JPG","sd/texture/shanshi.jpg",true);
		loadTexture(c.getResources(),"XSZJ.JPG","sd/texture/xszj.jpg",true);
		loadTexture(c.getResources(),"XUEDI2.JPG","sd/texture/xuedi2.jpg",true);
		loadTexture(c.getResources(),"XUEJZ.PNG","sd/texture/xuejz.png",true);
	}
	/**
	 * sd赛道纹理 赛道2
	 */
	public static void loadSdTextures2(Context c){
		loadTexture(c.getResources(),"BOX3.JPG","sd/texture/box3.jpg",true);
		loadTexture(c.getResources(),"XZJZ.JPG","sd/texture/xzjz.jpg",true);
		// CAODI.PNG and ZHIWUM.PNG are also requested by the track 3 loader, and ZHIWUM.PNG by
		// loadSdTextures5 as well. Whichever of these runs first does the decoding.
		loadTexture(c.getResources(),"CAODI.PNG","sd/texture/caodi.png",true);
		loadTexture(c.getResources(),"ZHIWUM.PNG","sd/texture/zhiwum.png",true);
		loadTexture(c.getResources(),"HULANZ.PNG","sd/texture/hulanz.png",true);
		loadTexture(c.getResources(),"SHANCS.JPG","sd/texture/shancs.jpg",true);
	}
	/**
	 * sd赛道纹理 赛道3
	 */
	public static void loadSdTextures3(Context c){
		loadTexture(c.getResources(),"CSDM.JPG","sd/texture/csdm.jpg",true);
		loadTexture(c.getResources(),"XZZJ.JPG","sd/texture/xzzj.jpg",true);
		loadTexture(c.getResources(),"BOXCS.JPG","sd/texture/boxcs.jpg",true);
		loadTexture(c.getResources(),"CAODI.PNG","sd/texture/caodi.png",true);
		loadTexture(c.getResources(),"ZHIWUM.PNG","sd/texture/zhiwum.png",true);
		loadTexture(c.getResources(),"JIANZHUW.PNG","sd/texture/jianzhuw.png",true);
		loadTexture(c.getResources(),"XZZW.JPG","sd/texture/xzzw.jpg",true);
	}
	/**
	 * sd赛道纹理 赛道4
	 */
	public static void loadSdTextures4(Context c){
		loadTexture(c.getResources(),"NB2_DONG.JPG","sd/texture/nb2_dong.jpg",true);
		loadTexture(c.getResources(),"ZA_NB2.JPG","sd/texture/za_nb2.jpg",true);
		loadTexture(c.getResources(),"SM.JPG","sd/texture/sm.jpg",true);
		loadTexture(c.getResources(),"ROAD_NB2.JPG","sd/texture/road_nb2.jpg",true);
		loadTexture(c.getResources(),"SD3-NEW.PNG","sd/texture/sd3-new.png",true);
		loadTexture(c.getResources(),"SHAMOT.JPG","sd/texture/shamot.jpg",true);
		loadTexture(c.getResources(),"BOXSM.JPG","sd/texture/boxsm.jpg",true);
		loadTexture(c.getResources(),"SHAN_NB2.JPG","sd/texture/shan_nb2.jpg",true);
		loadTexture(c.getResources(),"SMZW.PNG","sd/texture/smzw.png",true);
	}
	
	/**
	 * Loads the textures for the fifth track group, following the same pattern as the other track
	 * loaders.
	 */
	public static void loadSdTextures5(Context c){
		loadTexture(c.getResources(),"JIANZHU.JPG","sd/texture/jianzhu.jpg",true);
		// Already registered if loadSdTextures2 ran earlier, in which case this call returns
		// without reading the asset.
		loadTexture(c.getResources(),"BOX3.JPG","sd/texture/box3.jpg",true);
		loadTexture(c.getResources(),"HULAN5.PNG","sd/texture/hulan5.png",true);
		loadTexture(c.getResources(),"ZHIWUM.PNG","sd/texture/zhiwum.png",true);
		loadTexture(c.getResources(),"SHANS.JPG","sd/texture/shans.jpg",true);
		loadTexture(c.getResources(),"HST.JPG","sd/texture/hst.jpg",true);
		loadTexture(c.getResources(),"CAO_FJS.JPG","sd/texture/cao_fjs.jpg",true);
		ImageDrawer.logTime("新赛道sd4");
	}
	
	public static void loadGameTextures(Context c){
		GameData.logTiming("Render_Menu.ShowLoadingTime(LoadGameTexture);");
		// Saves the current version once and clears the flag, so later calls skip the write.
		if(MainActivity.versionChanged){
			MainActivity.versionChanged = false;
			Prefs.save("saveVersion", MainActivity.nowVersion);
		}
		// The flag is set only after loading, so game music is loaded on the first call and
		// skipped afterwards.
		if(!RaceScene.gameMusicLoaded){
			SoundId.getInstance(null).loadGameMusic();
			RaceScene.gameMusicLoaded = true;
		}
		GameData.logTiming("IsLoadGameMusic");
		ImageDrawer.logTime("init_Game");
		loadTexture(c.getResources(),"start_line","models/sd/start_line.jpg",true);
		loadTexture(c.getResources(),"beer_bottle","models/item/beer_bottle.jpg",true);
		GameData.logTiming("beer_bottle");
		
		loadTexture(c.getResources(),"bat","models/item/bat.jpg",true);
		GameData.logTiming("bat");
		loadTexture(c.getResources(),"grenade","models/item/grenade.jpg",true);
		loadTexture(c.getResources(),"huojt","models/item/hjt.jpg",true);
		GameData.logTiming("huojt");
		loadTexture(c.getResources(),"rocket_launcher_fire","models/item/rocket_launcher_fire.png",true);
		loadTexture(c.getResources(),"knock_bomb","models/item/slr1.png",true);
		GameData.logTiming("knock_bomb");
		// These road textures are loaded for every race rather than by a per-track loader.
		loadTexture(c.getResources(),"ROAD_XUE.PNG","sd/texture/road_xue.png",true);
		loadTexture(c.getResources(),"ROAD.JPG","sd/texture/road.jpg",true);
		GameData.logTiming("ROAD.JPG");
		loadTexture(c.getResources(),"it_jiasu","game/it_jiasu.png",true);
		loadTexture(c.getResources(),"it_jiasu_x","game/it_item.png",true);
		ImageDrawer.logTime("加速带");
		GameData.logTiming("it_jiasu_x");
		loadTexture(c.getResources(),"DAODAN.PNG","models/item/dao_dan.png",true);
		loadTexture(c.getResources(),"penqi2","models/item/weibu.png",true);
		loadTexture(c.getResources(),"zt_r","models/item2/zt_r2.jpg",true);
		GameData.logTiming("zt_r");
		// Registers car_bomb0 to car_bomb6 from bomb0.png to bomb6.png, seven textures in all.
		for(int i=0;i<7;i++){	
			loadTexture(c.getResources(),"car_bomb"+i,"models/item2/bomb"+i+".png",true);
		}
		GameData.logTiming("car_bomb");
		loadTexture(c.getResources(),"HUOHUA.PNG","models/item/huohua.png",true);
		GameData.logTiming("HUOHUA");
		loadTexture(c.getResources(),"car3d_yinying","game/car3d_yinying.png",true);
		loadTexture(c.getResources(),"dizzy","models/item/dizzy.png",true);
		GameData.logTiming("dizzy");
		// These three names keep their ".png" suffix, unlike most item names here, so lookups must
		// include it.
		loadTexture(c.getResources(),"car_speed_flow_front.png","models/item2/car_speed_flow_front.png",true);
		loadTexture(c.getResources(),"car_speed_flow_inner.png","models/item2/car_speed_flow_inner.png",true);
		loadTexture(c.getResources(),"car_speed_flow_outer.png","models/item2/car_speed_flow_outer.png",true);
		// boost0 to boost3 come from four separately numbered files.
		loadTexture(c.getResources(),"boost0","models/item/boost0.png",true);
		loadTexture(c.getResources(),"boost1","models/item/boost1.png",true);
		loadTexture(c.getResources(),"boost2","models/item/boost2.png",true);
		loadTexture(c.getResources(),"boost3","models/item/boost3.png",true);
		GameData.logTiming("boost3");
	}
}
