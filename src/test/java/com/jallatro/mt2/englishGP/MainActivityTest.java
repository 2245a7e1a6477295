package com.jallatro.mt2.englishGP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsTheGame() throws Exception {
		GameDriver game = GameDriver.start();
		assertSame(game.activity, MainActivity.getInstance());
		game.frames(10);
		assertEquals(2, GameDriver.screen());
	}
}
