package com.jallatro.mt2.englishGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsAndLogsInToTheGarage() throws Exception {
		GameDriver game = GameDriver.start();
		assertSame(game.activity, MainActivity.getInstance());
		game.frames(10);
		assertEquals(2, GameDriver.screen());
		game.tap(600, 400);
		// the title's start banner logs in on the server and opens the garage
		game.until(() -> GameDriver.screen() != 2, 600);
		assertEquals(6, GameDriver.screen());
	}
}
