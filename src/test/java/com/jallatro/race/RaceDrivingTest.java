package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.data.ProfileManager;
import com.jallatro.model.BattleSprite;
import com.jallatro.mt2.englishGP.GameDriver;
import com.jallatro.storage.Prefs;
import com.jallatro.tools.GameConfig;
import com.threed.jpct.SimpleVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first track's race from the garage: loading, the countdown, then the player drives it by touch, keys and tilt,
 * sprints, fires the cannon and item B, and overtakes.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceDrivingTest {
	@Test
	public void theFirstRaceIsLoadedCountedDownAndDriven() throws Exception {
		GameDriver game = GameDriver.startRace();
		BattleSprite car = RaceScene.player;
		// the race scene shows the track with the player's bike, seven riders and the item stocks of the profile
		assertEquals(-1, GameDriver.screen());
		assertEquals(1, RaceScene.phase);
		assertEquals(7, RaceScene.aiCars.length);
		assertEquals(ProfileManager.getInstance().getItemCount(0), RaceScene.cannonShots);
		assertEquals(ProfileManager.getInstance().getItemCount(1), RaceScene.itemCountB);
		assertEquals(ProfileManager.getInstance().getItemCount(2), RaceScene.chongciCount);
		SimpleVector start = car.getTransformedCenter();

		// during the countdown the bike waits, the clock stands and the item buttons do nothing
		int count = GameTimer.lastState;
		game.tap(RaceScene.buttonAX + 30, RaceScene.buttonAY + 30);
		assertEquals(ProfileManager.getInstance().getItemCount(0), RaceScene.cannonShots);
		assertEquals(-1, GameTimer.elapsedMillis);
		assertTrue(game.until(() -> GameTimer.lastState >= 0, 1000));
		assertTrue(count < -5);
		assertEquals(0, car.getTransformedCenter().distance(start), 0);
		// the first race's opening lesson holds the start until its OK
		if (RaceScene.phase == 5) {
			game.until(() -> RaceScene.panel1Y == 0, 60);
			game.tap(RaceScene.okButtonX + 70, RaceScene.okButtonY + 30);
			assertTrue(game.until(() -> RaceScene.phase == 1, 60));
		}

		// the clock runs, the bike speeds up along the road, the riders too
		game.frames(20);
		assertTrue(GameTimer.elapsedMillis > 0);
		assertTrue(car.getSpeed() > 0);
		assertTrue(car.getPath().getCurrentNode().getIndex() > 0);
		boolean ridersMove = false;
		for (BattleSprite rider : RaceScene.aiCars) {
			ridersMove |= rider.getLastStep() > 0;
		}
		assertTrue(ridersMove);

		// a finger on the left half turns the bike off the road's heading, the right half turns it back, then the other way
		float x = car.getTransformedCenter().x;
		game.touch(MotionEvent.ACTION_DOWN, 200, 240);
		game.frames(10);
		game.touch(MotionEvent.ACTION_UP, 200, 240);
		assertTrue(car.steerAngle < 0);
		float left = car.getTransformedCenter().x - x;
		game.tap(600, 240);
		game.tap(600, 240);
		assertTrue(car.steerAngle > 0);
		x = car.getTransformedCenter().x;
		game.frames(10);
		assertTrue(left * (car.getTransformedCenter().x - x) < 0);

		// the d-pad's keys turn the bike too (each side after the other); BACK leaves the race running
		float yaw = car.headingAngle;
		game.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(car.headingAngle < yaw);
		game.key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(yaw, car.headingAngle, 1e-6);
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(1, RaceScene.phase);

		// the top button switches to tilt steering (kept in the settings); tilting turns the bike, touches don't
		game.tap(RaceScene.tsX + 35, RaceScene.tsY + 35);
		assertEquals(1, GameConfig.controlMode);
		assertTrue(Prefs.getBoolean("Is_ZhongliPre", false));
		// the game lets the accelerometer go while it is paused (another app in front) and takes it again on resume
		game.pause();
		assertFalse(game.sensors().hasListener(game.activity.view));
		game.resume();
		float steer = car.steerAngle;
		game.tilt(-5);
		game.frame();
		assertTrue(car.steerAngle < steer);
		steer = car.steerAngle;
		game.tap(600, 240);
		assertEquals(steer, car.steerAngle, 0);
		game.tap(RaceScene.tsX + 35, RaceScene.tsY + 35);
		assertEquals(0, GameConfig.controlMode);

		// the sprint button spends a sprint and lifts the bike past its top speed
		int sprints = RaceScene.chongciCount;
		game.tap(RaceScene.buttonBX + 30, RaceScene.buttonBY + 30);
		assertEquals(sprints - 1, RaceScene.chongciCount);
		assertEquals(sprints - 1, ProfileManager.getInstance().getItemCount(2));
		assertTrue(game.until(() -> car.getSpeed() > car.getPulseScale(), 300));
		// no second sprint while this one lasts
		game.tap(RaceScene.buttonBX + 30, RaceScene.buttonBY + 30);
		assertEquals(sprints - 1, RaceScene.chongciCount);

		// the cannon spends a shot and its rocket flies ahead of the bike
		int shots = RaceScene.cannonShots;
		game.tap(RaceScene.buttonAX + 30, RaceScene.buttonAY + 30);
		assertEquals(shots - 1, RaceScene.cannonShots);
		assertEquals(shots - 1, ProfileManager.getInstance().getItemCount(0));
		assertTrue(game.until(() -> car.getLinkedSprite().getSpeed() > 0, 60));
		assertTrue(car.getLinkedSprite().getVisibility());
		// a second shot within the second is refused
		game.tap(RaceScene.buttonAX + 30, RaceScene.buttonAY + 30);
		assertEquals(shots - 1, RaceScene.cannonShots);

		// the sprint carries the bike past the riders ahead into the lead
		assertTrue(RaceScene.bonusBase > 1);
		assertTrue(game.until(() -> RaceScene.bonusBase == 1, 300));

		// item B locks on a rider; the bike throws it (one is spent) and the item flies at the rider
		assertTrue(RaceScene.collisionGrid.enabled);
		BattleSprite target = null;
		for (BattleSprite rider : RaceScene.aiCars) {
			if (rider.isDying) {
				target = rider;
			}
		}
		// (the first race's lessons hold the bike on the road up to node 160)
		assertTrue(game.until(() -> GameData.pageSize >= 23, 600));
		int itemsB = ProfileManager.getInstance().getItemCount(1);
		game.tap(RaceScene.actionLeft + 60, RaceScene.actionTop + 60);
		assertTrue(game.until(() -> RaceScene.itemCountB == itemsB - 1, 60));
		assertEquals(itemsB - 1, ProfileManager.getInstance().getItemCount(1));
		BattleSprite thrown = car.getEffectSprite();
		float distance = thrown.getTransformedCenter().distance(target.getTransformedCenter());
		game.frames(10);
		assertTrue(thrown.getTransformedCenter().distance(target.getTransformedCenter()) < distance - 40);

		// at a low frame rate every move is scaled up, so the race keeps its pace
		for (int i = 0; i < 80 && RaceScene.accelFactor <= 1.2f; i++) {
			game.frame();
			Thread.sleep(40);
		}
		assertTrue(RaceScene.accelFactor > 1.2f);
		SimpleVector before = car.getTransformedCenter();
		float speed = car.getSpeed();
		game.frame();
		assertTrue(car.getTransformedCenter().distance(before) > speed * 1.2f);

		// the cannon's second: a shot goes again once a second of race clock has passed
		assertTrue(GameTimer.elapsedMillis > RaceScene.deadlineMillis);
		game.tap(RaceScene.buttonAX + 30, RaceScene.buttonAY + 30);
		assertEquals(shots - 2, RaceScene.cannonShots);

		// a bike that leaves the road for a while is put back on it, stopped
		game.tap(RaceScene.tsX + 35, RaceScene.tsY + 35);
		// (the switch's press on the right half counted as a right turn, so a left tilt comes next; a tilt turns once
		// until the other side's, so rocking turns the bike across the road, and it stays short of the lesson at node 400)
		for (int i = 0; i < 8; i++) {
			game.tilt(-30);
			game.frame();
			game.tilt(0.5f);
			game.frame();
		}
		assertTrue(car.steerAngle < -1.4f);
		assertTrue(game.until(() -> RaceScene.startOffset >= 3, 600));
		assertTrue(game.until(() -> RaceScene.startOffset == 0, 200));
		assertTrue(car.getTransformedCenter().distance(car.getPath().getCurrentPoint()) < 10);
		assertTrue(car.getSpeed() < 1);

		// the last shot; with none left the cannon button opens the in-race shop on the cannon shells
		game.tap(RaceScene.buttonAX + 30, RaceScene.buttonAY + 30);
		assertEquals(0, RaceScene.cannonShots);
		assertTrue(game.until(() -> GameTimer.elapsedMillis > RaceScene.deadlineMillis, 100));
		game.tap(RaceScene.buttonAX + 30, RaceScene.buttonAY + 30);
		assertTrue(RaceScene.inShop);
		assertEquals(5, RaceScene.phase);
		assertEquals(0, RaceScene.buyItemIndex);
	}
}
