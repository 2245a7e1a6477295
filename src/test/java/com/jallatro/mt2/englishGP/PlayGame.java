package com.jallatro.mt2.englishGP;

import com.jallatro.race.GameData;
import com.jallatro.race.RaceScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the game under Robolectric with the server stand-in on loopback, feeds it the
 * steps given in the system property "play" and reports the screen reached after each. Steps, separated by ';':
 * "tap X Y" (800x480 layout), "frames N" (at a device's pace), "key CODE", "tilt V", "until SCREEN" (frames until that screen shows;
 * -1 is a race), "until phase P" (frames until the race is in phase P: 1 running, 5 held, 2 lost, 3 won). Run by name only: mvn -q test -Dtest=PlayGame -Dplay="tap 600 400; until 6"
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	@Test
	public void play() throws Exception {
		GameDriver game = GameDriver.start();
		System.out.println("started: screen " + GameDriver.screen());
		for (String step : System.getProperty("play", "").split(";")) {
			String[] word = step.trim().split("\\s+");
			switch (word[0]) {
			case "tap":
				game.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "frames":
				game.until(() -> false, Integer.parseInt(word[1]));
				break;
			case "key":
				game.key(Integer.parseInt(word[1]));
				break;
			case "tilt":
				game.tilt(Float.parseFloat(word[1]));
				game.frame();
				break;
			case "until":
				int value = Integer.parseInt(word[word.length - 1]);
				game.until(word[1].equals("phase") ? () -> RaceScene.phase == value : () -> GameDriver.screen() == value, 5000);
				break;
			default:
				continue;
			}
			System.out.println(step.trim() + ": " + (GameDriver.screen() >= 0 ? "screen " + GameDriver.screen()
					: "race, phase " + RaceScene.phase + (GameData.pageSize >= 20 ? ", lesson " + GameData.pageSize : "")));
		}
	}
}
