package com.jallatro.tools;

/**
 * Recharge bonus: the multipliers on the diamonds of the gem packs, by pay index, as the shop's
 * VIP badges show them (x2 on the 10 pack, x2.5 on the 19 pack, x3 on the 29 pack).
 */
public final class BonusManager {
	private static BonusManager instance;
	private static final float[] VIP_RATES = { 1, 1, 2, 1, 2.5f, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	private static final float[] RATES = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	/** Cleared whenever a recharge is credited. */
	public boolean bonusEnabled;

	public static BonusManager getInstance() {
		if (instance == null) {
			instance = new BonusManager();
		}
		return instance;
	}

	public float[] getBonusRates() {
		return VipManager.getInstance().isVip() ? VIP_RATES : RATES;
	}
}
