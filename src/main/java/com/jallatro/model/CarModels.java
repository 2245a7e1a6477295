/*
 * Lazily created singleton that loads jPCT model templates from assets and assembles them into
 * BattleSprite cars for races and for the menu turntable. loadCarModels fills the body,
 * front-wheel, rear-wheel, rider, turntable and trail templates. loadItemModels calls it when the
 * bodies are missing, then loads thirteen item and effect templates. createCar clones those
 * templates into a fully wired car added to a World, while initTurnTable, reached through
 * getMotoCars or getTurnTable, builds eleven display cars on a turntable. Both builders index the
 * template arrays by car id 0 to 10, so the loaders must run first.
 */
package com.jallatro.model;

import android.content.res.Resources;

import com.game.manager.car.CarRepository;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.debug.DebugLog;
import com.jallatro.mt2.englishGP.TrackInfo;
import com.jallatro.race.GameData;
import com.jallatro.tools.CarCameraUtil;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.ImageDrawer;
import com.jallatro.tools.ResourcePath;

import java.io.IOException;

/**
 * 飞车模型
 *
 */
public final class CarModels {

	/**
	 * Public and static, so other code can read or replace the shared instance directly;
	 * getInstance only creates one when this is null.
	 */
	public static CarModels instance;
	
	/** 主菜单模型 */
	public Object3D[] motoBodyModels;
	/**
	 * Front-wheel templates, indexed by car id like motoBodyModels and loaded from each car's
	 * "_qianlun" file; both builders clone them rather than use them directly.
	 */
	public Object3D[] frontWheelModels;
	/**
	 * Rear-wheel templates from each car's "_houlun" file, with the same indexing as the front
	 * wheels.
	 */
	public Object3D[] rearWheelModels;
	/**
	 * Rider template loaded from an MD2 file; createCar clones it once per car.
	 */
	public Object3D motoManModel;
	/**
	 * Rider sprite of the most recent createCar call, reset to null at the start of each call.
	 */
	public BattleSprite motoManCar;
	/**
	 * Scratch reference shared by initTurnTable and createCar; after either runs it still points
	 * at the last car built.
	 */
	BattleSprite tempCar;
	/**
	 * Menu turntable sprite; a non-null value also marks initTurnTable as done, since that method
	 * returns early when it is set.
	 */
	public BattleSprite turnTable;
	public Object3D turntableModel;
	public Object3D trailModel;
	/**
	 * Eleven menu display cars, one per car id, each parented to turnTable.
	 */
	public BattleSprite[] motoCars;
	/**
	 * Menu trail sprite built from trailModel; it stays null until initTurnTable has run.
	 */
	public BattleSprite  beamNode;
	/**
	 * Thirteen item and effect templates filled by loadItemModels; createCar picks them by fixed
	 * index, e.g. 0 for the "boosts" sprite, 5 to 7 for skill models and 12 for "knock_bomb".
	 */
	public Object3D[] itemModels;
	/**
	 * Static, and loaded by loadItemModels without the compile steps the other items get.
	 */
	public static Object3D speedBoostModel = null;
	/**
	 * Single-quad plane at scale 3.6, used as the mesh of every car's label sprite.
	 */
	public Object3D shadowPlane;
	/**
	 * Replaced as a whole by each loadPathModels call.
	 */
	public Object3D[] pathModels;

	/** 赋予道具 */
	public static void attachItems(Object3D object,int index,Object3D[] items) {
		object.setTransparency(-1);
		for (int i = 1; i < items.length; i++) {
			// The hasChild guard means the sort offset and the 1.3 downward shift are applied only
			// on first attachment, so calling this again with the same items does not keep
			// lowering them.
			if (!object.hasChild(items[i])) {
				items[i].setSortOffset(10000);
				items[i].translate(0, -1.3f, 0);
				object.addChild(items[i]);
			}
			// Culling is turned off on every call, including for items that were already attached.
			items[i].setCulling(false);
		}
		// Example: if highlightIndices[index] is {2, 4}, only items 2 and 4 get transparency 255
		// here; the others keep whatever transparency they had from earlier calls.
		for (int i = 0; i < TrackInfo.highlightIndices[index].length; i++) {
			items[TrackInfo.highlightIndices[index][i]].setTransparency(255);
		}
	}

	/**
	 * Not synchronized; the first caller creates the instance.
	 */
	public static CarModels getInstance(){
		if(instance==null){
			instance =new CarModels();
		}
		return instance;
	}
	/**
	 * 初始化主菜单3D模型
	 */
	private void initTurnTable() {
		// Guard so the turntable and its eleven cars are built once; getMotoCars and getTurnTable
		// both route here.
		if (turnTable != null)
			return;
		ImageDrawer.logTime("loadTurnTable");
		// Requires loadCarModels to have filled turntableModel and the three template arrays,
		// since every part below is cloned from them.
		turnTable = new BattleSprite(turntableModel);
		turnTable.rebuildMesh();
		turnTable.setTransparency(10);
		turnTable.setCulling(false);
		motoCars = new BattleSprite[11];
		ImageDrawer.logTime("Main_Moto = new M_object3D[11]");
		for (int i = 0; i < motoCars.length; i++) {
			tempCar = null;
			// Each display car gets its own clones, so the templates stay untouched for createCar.
			tempCar = new BattleSprite(motoBodyModels[i].cloneObject());
			tempCar.setChildA(new BattleSprite(frontWheelModels[i].cloneObject()));
			tempCar.setChildB(new BattleSprite(rearWheelModels[i].cloneObject()));
			tempCar.addChildElement(tempCar.getChildA());
			tempCar.addChildElement(tempCar.getChildB());
			tempCar.rebuildMesh();
			tempCar.getChildB().rebuildMesh();
			tempCar.getChildA().rebuildMesh();
			// Visibility of the body and wheels follows GameData.modelsLoaded as it is at the time
			// of this call.
			tempCar.getChildA().setBothVisible(GameData.modelsLoaded);
			tempCar.getChildB().setBothVisible(GameData.modelsLoaded);
			tempCar.setBothVisible(GameData.modelsLoaded);
			motoCars[i] = tempCar;
			turnTable.addChildElement(motoCars[i]);
			// Each car is parented to the turntable and starts hidden.
			motoCars[i].hideGroup();
			// Dividing by the current scale brings it back to 1, so the next line applies
			// LevelTables.scaleRanges[i][1] as the whole scale; e.g. a current scale of 2 becomes
			// 1 after scale(0.5).
			motoCars[i].scale(1 / motoCars[i].getScale());
			motoCars[i].scale(LevelTables.scaleRanges[i][1]);
			// Hand-tuned per-car offsets on the turntable; only y and z vary, and x stays 0 for
			// every car.
			switch (i) {
			case 0:
				motoCars[i].moveByXYZ(0f, -0.45f, -0.5f);
				break;
			case 1:
				motoCars[i].moveByXYZ(0f, -0.5f, -0.5f);
				break;
			case 2:
				motoCars[i].moveByXYZ(0f, -0.5f, -0.4f);
				break;
			case 3:
				motoCars[i].moveByXYZ(0f, -0.5f, 0.0f);
				break;
			case 4:
				motoCars[i].moveByXYZ(0f, -0.4f, 0.0f);
				break;
			case 5:
				motoCars[i].moveByXYZ(0f, -0.5f, 0.0f);
				break;
			case 6:
				motoCars[i].moveByXYZ(0f, -0.4f, 0.3f);
				break;
			case 7:
				motoCars[i].moveByXYZ(0f, -0.5f, 0.0f);
				break;
			case 8:
				motoCars[i].moveByXYZ(0f, -0.5f, -0.4f);
				break;
			case 9:
				motoCars[i].moveByXYZ(0f, -0.5f, 0.3f);
				break;
			case 10:
				motoCars[i].moveByXYZ(0f, -0.5f, 0.0f);
				break;
			}
		}
		ImageDrawer.logTime("Main_MotoTranslate");
		
		// The turntable sits at (-10, 4, 2) and the beam below at (-10, 3, 2), so they share x and
		// z and the beam is one unit lower.
		turnTable.translate(-10f, 4f, 2f);
		turnTable.scale(1.2f);
		turnTable.setBothVisible(GameData.modelsLoaded);
		// The beam is built only here, so getBeam returns null until getMotoCars or getTurnTable
		// has been called.
		beamNode=new BattleSprite(trailModel);
		beamNode.rebuildMesh();
		beamNode.setTransparency(10);
		beamNode.setCulling(false);
		beamNode.translate(-10f, 3f, 2f);
		beamNode.scale(1);
		beamNode.setBothVisible(GameData.modelsLoaded);
		// The beam ends up invisible whatever the setBothVisible call above did.
		beamNode.setVisibility(false);
		System.out.println("Main_Beam"+beamNode);
		ImageDrawer.logTime("Main_Beam.setVisibility(false)");
	}
	
	/**
	 * 创建摩托车模型
	 * 
	 * @param carId
	 *            车ID
	 * @param world
	 *            跑道世界
	 * @param trackInfo
	 *            赛道信息
	 */
	public final BattleSprite createCar(final int carId, final World world,final TrackInfo trackInfo) {
		tempCar = null;
		motoManCar = null;

		// Clones the car's body, rider, wheels and item templates into a new BattleSprite, adds it
		// and all its parts to world, and returns it. carId indexes the template arrays directly,
		// so valid ids are 0 to 10, and both loaders must have run. trackInfo supplies only the
		// starting heading. The body sprite is named "car" plus the id, e.g. "car3".
		tempCar = new BattleSprite(motoBodyModels[carId].cloneObject(),GameConfig.modelDir, "car"+ carId);
		if (carId >= 0) {
			motoManCar = new BattleSprite(motoManModel.cloneObject(),GameConfig.modelDir,"motoman");
			tempCar.setRider(motoManCar);
			tempCar.countdown=carId;
			motoManCar.rebuildMesh();
			// Every car gets skill type 1 except car 2, which gets 13. Cars 0 to 3 take
			// itemModels[5], cars 4 to 9 take itemModels[6] and car 10 takes itemModels[7]. Car 1
			// passes its skill level minus one, and cars 2, 6 and 8 also shift the rider.
			switch (carId) {
			case 0:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[5].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 1:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[5].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel() - 1);
				break;
			case 2:
				tempCar.setSkillType(13);
				tempCar.setSkillCoolDown(0,0, 0);
				motoManCar.translate(0f,-0.15f, -0.2f);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[5].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 3:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[5].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 4:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[6].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 5:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[6].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 6:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				motoManCar.translate(0f,0.1f, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[6].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 7:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[6].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 8:
				tempCar.setSkillType(1);
				// Car 8 is the only one with nonzero cooldown arguments, and its rider is shifted
				// by the same (0.2, 1) pair.
				tempCar.setSkillCoolDown(0,0.2f, 1f);
				motoManCar.translate(0f,0.2f, 1f);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[6].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 9:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[6].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			case 10:
				tempCar.setSkillType(1);
				tempCar.setSkillCoolDown(0,0, 0);
				tempCar.setSkillModel(
						new BattleSprite(itemModels[7].cloneObject(),GameConfig.itemDir,GameConfig.itemTexture),
						CarRepository.getInstance().getCar(carId).getSkillLevel());
				break;
			}
			tempCar.getEffectSprite().rebuildMesh();
			// The shadow sprite is parented to the car and added to the world before the car
			// itself.
			tempCar.addChild(tempCar.getShadowSprite());
			world.addObject(tempCar.getShadowSprite());
			// This car's LevelTables speed level feeds both the scale value and the pulse scale.
			tempCar.setScaleValue(LevelTables.speedLevels[carId]);
			tempCar.setPulseScale(LevelTables.speedLevels[carId]);
			tempCar.setSpinRate(0);
			// The starting yaw comes from the track's heading.
			tempCar.yawOffset=trackInfo.getHeading();
			tempCar.rebuildMesh();
			world.addObject(tempCar);
			// Wheels are attached as jPCT children so they follow the body; each is tinted white
			// and stripped only after its mesh rebuild.
			tempCar.setChildA(new BattleSprite(frontWheelModels[carId].cloneObject(),GameConfig.shapeDir, "Dipan()"));
			tempCar.addChild(tempCar.getChildA());
			tempCar.getChildA().rebuildMesh();
			tempCar.getChildA().applyTint(new RGBColor(255, 255, 255));
			tempCar.getChildA().strip();
			world.addObject(tempCar.getChildA());
			tempCar.setChildB(new BattleSprite(rearWheelModels[carId].cloneObject(), GameConfig.shapeDir,"Dipan()"));
			tempCar.addChild(tempCar.getChildB());
			tempCar.getChildB().rebuildMesh();
			tempCar.getChildB().applyTint(new RGBColor(255, 255, 255));
			tempCar.getChildB().strip();
			world.addObject(tempCar.getChildB());
			// The linked sprite, like the effect sprite below, is added to the world but not as a
			// child of the car, has isLocal set to false and starts hidden.
			tempCar.setLinkedSprite(new BattleSprite(itemModels[1].cloneObject(), GameConfig.modelDir,GameConfig.auxName));
			tempCar.getLinkedSprite().isLocal = false;
			tempCar.getLinkedSprite().setAdditionalColor(255, 255, 255);
			tempCar.getLinkedSprite().setVisibility(false);
			tempCar.getLinkedSprite().rebuildMesh();
			world.addObject(tempCar.getLinkedSprite());
			tempCar.getEffectSprite().isLocal = false;
			tempCar.getEffectSprite().setAdditionalColor(255, 255, 255);
			tempCar.getEffectSprite().setVisibility(false);
			tempCar.getEffectSprite().rebuildMesh();
			world.addObject(tempCar.getEffectSprite());
			// shadowPlane goes in without cloneObject, unlike the other templates here; the plane
			// is turned 90 degrees about X, then about Y, and raised 0.61.
			tempCar.setLabelSprite(new BattleSprite(shadowPlane,GameConfig.shapeDir,"Shade"));
			tempCar.getLabelSprite().setTexture("car3d_yinying");
			tempCar.getLabelSprite().setTransparency(255);
			tempCar.getLabelSprite().rebuildMesh();
			world.addObject(tempCar.getLabelSprite());
			tempCar.getLabelSprite().rotateX(CarCameraUtil.toRadians(90));
			tempCar.getLabelSprite().rotateY(CarCameraUtil.toRadians(90));
			tempCar.getLabelSprite().moveByXYZ(0f,0.61f, 0f);
			// The flash, source, target, next and front sprites follow one pattern: each is cloned
			// from a fixed item index, parented to the car, hidden, rebuilt and added to the
			// world. Source and target use the mirrored models at indexes 2 and 3.
			tempCar.setFlashSprite(new BattleSprite(itemModels[0].cloneObject(), GameConfig.modelDir,"boosts"));
			tempCar.getFlashSprite().setVisibility(false);
			tempCar.addChild(tempCar.getFlashSprite());
			tempCar.getFlashSprite().rebuildMesh();
			world.addObject(tempCar.getFlashSprite());
			tempCar.setSourceSprite(new BattleSprite(itemModels[2].cloneObject(), GameConfig.shapeDir,"CollLeft"));
			tempCar.getSourceSprite().setVisibility(false);
			tempCar.addChild(tempCar.getSourceSprite());
			tempCar.getSourceSprite().rebuildMesh();
			world.addObject(tempCar.getSourceSprite());
			tempCar.setTargetSprite(new BattleSprite(itemModels[3].cloneObject(), GameConfig.shapeDir,"CollRight"));
			tempCar.getTargetSprite().setVisibility(false);
			tempCar.addChild(tempCar.getTargetSprite());
			tempCar.getTargetSprite().rebuildMesh();
			world.addObject(tempCar.getTargetSprite());
			tempCar.setNextSprite(new BattleSprite(itemModels[4].cloneObject(), GameConfig.modelDir, "hurt"));
			tempCar.addChild(tempCar.getNextSprite());
			tempCar.getNextSprite().setTransparency(255);
			tempCar.getNextSprite().setVisibility(false);
			tempCar.getNextSprite().rebuildMesh();
			world.addObject(tempCar.getNextSprite());
			tempCar.setFrontSprite(new BattleSprite(itemModels[9].cloneObject(), GameConfig.modelDir,"hurtDizzy")); 
			tempCar.addChild(tempCar.getFrontSprite());
			tempCar.getFrontSprite().setTransparency(255);
			tempCar.getFrontSprite().setVisibility(false);
			tempCar.getFrontSprite().rebuildMesh();
			world.addObject(tempCar.getFrontSprite());
			// The flare is offset by (-0.3, -0.2, 0.5) from the car and drawn without culling,
			// while the aura sprite below stays visible with culling on.
			tempCar.setFlareSprite(new BattleSprite(itemModels[11].cloneObject(),GameConfig.shapeDir,"rocket_launcher_fire"));
			tempCar.getFlareSprite().setVisibility(false);
			tempCar.getFlareSprite().setTransparency(255);
			tempCar.getFlareSprite().setCulling(false);
			tempCar.getFlareSprite().moveByXYZ(-0.3f, -0.2f, 0.5f);
			tempCar.addChild(tempCar.getFlareSprite());
			tempCar.getFlareSprite().rebuildMesh();
			world.addObject(tempCar.getFlareSprite());
			tempCar.setAuraSprite(new BattleSprite(itemModels[10].cloneObject(),GameConfig.shapeDir,"rocket_launcher"));
			tempCar.addChild(tempCar.getAuraSprite());
			tempCar.getAuraSprite().setTransparency(255);
			tempCar.getAuraSprite().setCulling(true);
			tempCar.getAuraSprite().rebuildMesh();
			world.addObject(tempCar.getAuraSprite());
			// The ring sprite is added to the world only, not as a child, so it does not take the
			// car's transform; it is lowered 0.5 and starts hidden.
			tempCar.setRingSprite(new BattleSprite(itemModels[12].cloneObject(), GameConfig.shapeDir, "knock_bomb"));
			tempCar.getRingSprite().setVisibility(false);
			tempCar.getRingSprite().setTransparency(255);
			tempCar.getRingSprite().setCulling(false);
			tempCar.getRingSprite().moveByXYZ(0f,-0.5f, 0f);
			tempCar.getRingSprite().rebuildMesh();
			world.addObject(tempCar.getRingSprite());
		}
		// The same reference also stays in tempCar after this returns.
		return tempCar;
	}
	
	/**
	 * 加载道具模型
	 * 
	 * @param r
	 *            资源
	 */
	public final void loadItemModels(final Resources r) {
		try {
			// Null resources return at once, leaving every item field as it was.
			if (r == null)
				return;
			Long startTime = System.currentTimeMillis();
			// The car templates load first only when the body array is missing, so a second call
			// reuses them.
			if (motoBodyModels == null) {
				loadCarModels(r);
			}
			// The speed-boost model is opened through ResourcePath.openAsset, while the other
			// items use r.getAssets().open.
			speedBoostModel = Loader.loadSerializedObject(ResourcePath.openAsset("models/item/jiasudai.ser"));
			shadowPlane = Primitives.getPlane(1, 3.6f);
			itemModels = new Object3D[13];
			// Each item gets its texture, scale, transparency and offset before the shared
			// finishing loop below, because jPCT's strip discards data needed to change an object
			// afterwards.
			itemModels[0] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/penqi.ser"));
			itemModels[0].scale(0.65f);
			itemModels[0].setTexture("penqi2");
			itemModels[0].setTransparency(255);
			itemModels[0].setCulling(true);
			itemModels[0].setAdditionalColor(255, 255, 255);
			itemModels[0].translate(0, -0.55f, -0.5f);
			itemModels[0].compile();
			itemModels[0].build();
			DebugLog.log("skillMod", "penqi2");
			GameData.logTiming("penqi2");
			itemModels[1] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/daodan.ser"));
			itemModels[1].setTexture("DAODAN.PNG");
			itemModels[1].setTransparency(255);
			itemModels[1].setAdditionalColor(255, 255, 255);
			itemModels[1].translate(0f, -2.9f, 12f);
			itemModels[1].calcNormals();
			itemModels[1].calcBoundingBox();
			itemModels[1].build();
			DebugLog.log("skillMod", "daodan");
			GameData.logTiming("daodan");
			itemModels[2] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/huohua.ser"));
			itemModels[2].setTexture("HUOHUA.PNG");
			itemModels[2].scale(0.15384615384615385f);
			itemModels[2].setTransparency(255);
			itemModels[2].setAdditionalColor(255, 255, 255);
			itemModels[2].setTransparencyMode(1);
			itemModels[2].translate(0.3f, 3f, -4f);
			itemModels[2].rotateY(CarCameraUtil.toRadians(10f));
			itemModels[2].setCulling(false);
			itemModels[2].calcNormals();
			itemModels[2].calcBoundingBox();
			itemModels[2].build();
			// Index 3 reloads the same huohua file as index 2 and mirrors it, with an x offset of
			// -0.3 instead of 0.3 and a -10 degree turn instead of 10; createCar uses the pair as
			// its CollLeft and CollRight sprites.
			itemModels[3] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/huohua.ser"));
			itemModels[3].setTexture("HUOHUA.PNG");
			itemModels[3].scale(0.15384615384615385f);
			itemModels[3].setTransparency(255);
			itemModels[3].setAdditionalColor(255, 255, 255);
			itemModels[3].setTransparencyMode(1);
			itemModels[3].translate(-0.3f, 3f, -4f);
			itemModels[3].rotateY(CarCameraUtil.toRadians(-10f));
			itemModels[3].setCulling(false);
			itemModels[3].calcNormals();
			itemModels[3].calcBoundingBox();
			itemModels[3].build();
			itemModels[4] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/bomb_test.ser"));
			itemModels[4].setTexture("car_bomb0");
			itemModels[4].scale(0.6666666666666666f);
			itemModels[4].translate(0f, -1.5f, 2f);
			itemModels[4].setTransparency(255);
			itemModels[4].setAdditionalColor(255, 255, 255);
			itemModels[4].rotateX(CarCameraUtil.toRadians(180));
			itemModels[4].setCulling(false);
			itemModels[4].build();
			itemModels[5] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/beer_bottle.ser"));
			itemModels[5].setTexture("beer_bottle");
			itemModels[5].scale(4f);
			itemModels[5].setTransparency(255);
			itemModels[5].setAdditionalColor(255, 255, 255);
			itemModels[5].build();
			GameData.logTiming("beer_bottle");
			itemModels[6] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/bat.ser"));
			itemModels[6].setTexture("bat");
			itemModels[6].scale(2f);
			itemModels[6].setTransparency(255);
			itemModels[6].setAdditionalColor(255, 255, 255);
			itemModels[6].build();
			itemModels[7] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/grenade.ser"));
			itemModels[7].setTexture("grenade");
			itemModels[7].scale(2f);
			itemModels[7].setTransparency(255);
			itemModels[7].setAdditionalColor(255, 255, 255);
			itemModels[7].build();
			itemModels[8] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/naozhong03.ser"));
			itemModels[8].setTexture("zt_r");
			itemModels[8].setAdditionalColor(255, 255, 255);
			itemModels[8].setCulling(false);
			itemModels[8].build();
			GameData.logTiming("naozhongmd2");
			itemModels[9] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/dizzy.ser"));
			itemModels[9].scale(3f);
			itemModels[9].setTexture("dizzy");
			itemModels[9].setTransparency(255);
			itemModels[9].setCulling(false);
			itemModels[9].setAdditionalColor(255, 255, 255);
			itemModels[9].compile();
			itemModels[9].build();
			GameData.logTiming("dizzy.ser");
			itemModels[10] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/huojiantong.ser"));
			itemModels[10].setTexture("huojt");
			itemModels[10].setTransparency(255);
			itemModels[10].setCulling(false);
			itemModels[10].setAdditionalColor(255, 255, 255);
			itemModels[10].compile();
			itemModels[10].build();
			GameData.logTiming("huojiantong");
			itemModels[11] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/huojiantonfire.ser"));
			itemModels[11].setTexture("rocket_launcher_fire");
			itemModels[11].setTransparency(255);
			itemModels[11].setCulling(true);
			itemModels[11].setAdditionalColor(255, 255, 255);
			itemModels[11].compile();
			itemModels[11].build();
			GameData.logTiming("huojiantonfire");
			itemModels[12] = Loader.loadSerializedObject(
					r.getAssets().open("models/item/baozha.ser"));
			itemModels[12].setTexture("knock_bomb");
			itemModels[12].scale(0.7f);
			itemModels[12].setTransparency(255);
			itemModels[12].setCulling(true);
			itemModels[12].setAdditionalColor(255, 255, 255);
			itemModels[12].compile();
			itemModels[12].build();
			GameData.logTiming("baozha.SER");
			// Finishing pass over all thirteen slots: it names them "Item0" to "Item12",
			// compresses their meshes, then compiles, builds and strips them. Items 0, 9, 10, 11
			// and 12 were already compiled and built once above.
			for (int i = 0; i < itemModels.length; i++) {
				if (itemModels[i] != null) {
					itemModels[i].setName("Item" + i);
					itemModels[i].getMesh().compress();
					itemModels[i].compile();
					itemModels[i].build();
					itemModels[i].strip();
				}
			}
			GameData.logTiming("allitem");
			// Clears the jPCT loader cache and compacts memory after loading; the milliseconds
			// elapsed since startTime are then logged.
			Loader.clearCache();
			MemoryHelper.compact();
			GameData.logTiming("allitemMemoryHelper.compact()");
			DebugLog.log("sTime", System.currentTimeMillis() - startTime + "");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得道具
	 */
	public final Object3D[] getItemModels() {
			// Returns the live array, which is null before loadItemModels has run.
			return itemModels;
	}
	
	/**
	 * 读取SER
	 */
	public final Object3D[] loadPathModels(String path,int amount) {
		// Loads amount files named path_0.ser up to path_(amount-1).ser; e.g. path "track/a" with
		// amount 2 reads "track/a_0.ser" and "track/a_1.ser". Each model is named "pathN--" and
		// finished with the same compress, compile, build and strip sequence as the items. An
		// amount of 0 yields an empty array.
		this.pathModels = new Object3D[amount];
		for (int i = 0; i < pathModels.length; i++) {
			pathModels[i] = Loader.loadSerializedObject(ResourcePath.openAsset(path + "_" + i+".ser"));
			System.out.println("LoadFile.loadf(path + + i + .ser)"+path + "_" + i+".ser");
			pathModels[i].setName("path" + i + "--");
			pathModels[i].getMesh().compress();
			pathModels[i].compile();
			pathModels[i].build();
			pathModels[i].strip();
		}
		return this.pathModels;
	}
	/**
	 * 加载模型
	 */
	public final void loadCarModels(final Resources r) {
		// Every exception is caught with no report, so an asset that fails to load leaves the
		// templates after it unloaded.
		try {
			if (r == null)
				return;
			ImageDrawer.logTime("LoadModel_Main");
			// Each template below follows the same order: load, set texture, compress the mesh,
			// compile, build, then strip last.
			turntableModel = Loader
					.loadSerializedObject(r.getAssets()
							.open("models/turntable/zhuanpan.ser"));
			turntableModel.setTexture("zhuanpan");
			turntableModel.getMesh().compress();
			turntableModel.compile();
			turntableModel.build();
			turntableModel.strip();
			motoBodyModels = new Object3D[11];
			frontWheelModels = new Object3D[11];
			rearWheelModels = new Object3D[11];
			ImageDrawer.logTime("LoadModel_MainMOTO");
			// For car i, all three parts load from models/car/motoI; e.g. i = 3 reads moto3.ser,
			// moto3_qianlun.ser and moto3_houlun.ser, all textured "moto3".
			for (int i = 0; i < motoBodyModels.length; i++) {
				motoBodyModels[i] = Loader.loadSerializedObject(r
						.getAssets().open("models/car/moto"+ i + "/moto" + i + ".ser"));
				motoBodyModels[i].setTexture("moto" + i);
				motoBodyModels[i].getMesh().compress();
				motoBodyModels[i].compile();
				motoBodyModels[i].build();
				motoBodyModels[i].strip();
				frontWheelModels[i] = Loader.loadSerializedObject(r.getAssets()
						.open("models/car/moto" + i + "/moto" + i + "_qianlun.ser"));
				frontWheelModels[i].setTexture("moto" + i);
				frontWheelModels[i].getMesh().compress();
				frontWheelModels[i].compile();
				frontWheelModels[i].build();
				frontWheelModels[i].strip();
				rearWheelModels[i] = Loader.loadSerializedObject(
						r.getAssets().open("models/car/moto" + i + "/moto"+ i + "_houlun.ser"));
				rearWheelModels[i].setTexture("moto" + i);
				rearWheelModels[i].getMesh().compress();
				rearWheelModels[i].compile();
				rearWheelModels[i].build();
				rearWheelModels[i].strip();
			}

			ImageDrawer.logTime("motoaLL");
			// The rider loads from an MD2 file at scale 1 and is drawn with culling off.
			motoManModel = Loader.loadMD2(
					r.getAssets().open(	"models/car/motoman/motuorenwu12.md2"), 1f);
			System.out.println("MotoMan_After"+motoManModel);
			motoManModel.setTexture("motoman0");
			motoManModel.setCulling(false);
			motoManModel.setAdditionalColor(255, 255, 255);
			motoManModel.getMesh().compress();
			motoManModel.compile();
			motoManModel.build();
			motoManModel.strip();
			ImageDrawer.logTime("MotoMan");
			trailModel=Loader.loadSerializedObject(r.getAssets().open("models/turntable/saiche.ser"));
			trailModel.setTexture("trail37");
			trailModel.getMesh().compress();
			trailModel.compile();
			trailModel.build();
			trailModel.strip();
			ImageDrawer.logTime("Beam");
		} catch (Exception e) {}
	}
	
	/**
	 * 主赛车
	 */
	public final BattleSprite[] getMotoCars() {
			// The first call builds the turntable, the display cars and the beam.
			if (motoCars == null) {
				initTurnTable();
			}
			return motoCars;
	}
	

	public final BattleSprite getTurnTable() {
		// Same lazy build as getMotoCars.
		if (turnTable==null) {
			initTurnTable();
		}
		return turnTable;
	}

	/**
	 * 主菜单拖尾
	 */
	public final BattleSprite getBeam() {
		// There is no lazy build here, so this returns null until one of the two getters above has
		// run.
		return beamNode;
	}
}
