package com.jallatro.mypay;

import static org.junit.Assert.assertEquals;

import com.game.AccountHolder;
import com.jallatro.mt2.englishGP.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
	private static void payRange(int min, int max) throws Exception {
		AccountHolder.getInstance().fill(new JSONObject("{\"client\":{\"minPayLevel\":" + min + ",\"maxPayLevel\":" + max + "}}"));
	}

	@After
	public void noRange() throws Exception {
		payRange(0, 0);
	}

	/** The pack payAuto (or payByLevel, with -1 for none) starts for the need. */
	private static int pack(int need, boolean byLevel) {
		newPaymentLayer();
		com.jallatro.pay.PayManager.getInstance().payIndex = -1;
		if (byLevel) {
			PayManager.payByLevel(need, PayResultHandler.getInstance(), 15);
		} else {
			PayManager.payAuto(need);
		}
		return com.jallatro.pay.PayManager.getInstance().payIndex;
	}

	/** A new payment layer, as at the start: its two-second guard lets the next purchase through. */
	private static void newPaymentLayer() {
		com.jallatro.pay.PayManager.instance = null;
		com.jallatro.pay.PayManager.getInstance().init(MainActivity.instance);
	}

	@Test
	public void thePackCoversTheNeed() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// the server offers tiers 2 (660) to 4 (1800)
		payRange(2, 4);
		assertEquals(1, pack(500, false));
		assertEquals(3, pack(1000, false));
		assertEquals(5, pack(3000, true));
		// beyond the 3900 pack payAuto still sells it, payByLevel sells nothing
		assertEquals(5, pack(5000, false));
		assertEquals(-1, pack(5000, true));
	}
}
