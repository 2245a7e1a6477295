/*
 * Holds static item tables that share one pay index. itemTypes, itemNames, itemPrices and
 * presetPrices each have 20 entries. PayManager reads names and preset diamond amounts at the same
 * index. itemIds has 11 values and is not aligned with the other tables.
 */
package com.jallatro.mypay;

public final class PayConfig {
	public static int[] itemIds = { 10, 11, 12, 13, 14, 15, 16, 10, 17, 18, 19 };
	public static String[] itemTypes = { "diamond", "diamond", "diamond",
			"diamond", "diamond", "diamond", "gift", "gift", "gift", "gift",
			"gradecar", "revive", "monthvip", "giftitem", "gifthair",
			"giftpoints", "diamond", "diamond", "diamond", "gradecar" };
	public static String[] itemNames = { "200Diamond", "660Diamond",
			"1150Diamond", "1800Diamond", "2500Diamond", "3900Diamond",
			"10$pack", "15$pack", "19$pack", "29$pack", "6$ 1 tap full",
			"2$Revive", "19$Month Card", "2$Items pack", "0.1$Pack",
			"0.01$Pack", "7500Diamond", "18000Diamond", "40000Alipay Diamond",
			"6$Fast Refit" };
	public static int[] itemPrices = { 200, 600, 1000, 1500, 1900, 2900, 1000, 1500, 1900, 2900, 600, 200, 1900, 200, 10, 1, 5000, 10000, 20000, 600 };
	/**
	 * applyPayReward credits presetPrices[index] diamonds, so a zero entry credits nothing for
	 * that index; for example index 2 credits 1150 before any bonus.
	 */
	public static int[] presetPrices = { 200, 660, 1150, 1800, 2500, 3900, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7500, 18000, 40000, 0 };

}
