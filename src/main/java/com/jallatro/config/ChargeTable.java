/*
 * Trades a diamond tier for a gold or parts reward. Each apply method maps the tier to a reward
 * read from the public fields, subtracts the tier itself as diamonds through ActionQueue, and then
 * credits the reward. An unmatched tier still deducts its diamonds but credits zero. The fields
 * live on one lazily created singleton, so changing them affects every later call.
 */
package com.jallatro.config;

import com.game.ActionQueue;

public final class ChargeTable {
    private static ChargeTable instance;

    // Gold credited through addGold for each tier
    public int costAt20000 = 2350000;
    public int costAt10000 = 1150000;
    public int costAt5000 = 550000;
    public int costAt3600 = 390000;
    public int costAt2000 = 210000;
    public int costAt1000 = 105000;
    public int costAt200 = 21000;
    public int costAt100 = 10000;

    // Parts credited through addParts for each tier
    public int countAt1000 = 105;
    public int countAt2000 = 210;
    public int countAt3600 = 390;
    public int countAt5000 = 560;
    public int countAt10000 = 1500;
    public int countAt20000 = 3200;

    public static ChargeTable getInstance() {
        if (instance == null) {
            instance = new ChargeTable();
        }
        return instance;
    }

    /**
     * For example, applyCost(1000) removes 1000 diamonds and adds 105000 gold, and applyCost(300)
     * removes 300 diamonds and adds nothing.
     */
    public final void applyCost(int tier) {
        int price = 0;
        if (tier == 100)
            price = costAt100;
        else if (tier == 200)
            price = costAt200;
        else if (tier == 1000)
            price = costAt1000;
        else if (tier == 2000)
            price = costAt2000;
        else if (tier == 3600)
            price = costAt3600;
        else if (tier == 5000)
            price = costAt5000;
        else if (tier == 10000)
            price = costAt10000;
        else if (tier == 20000)
            price = costAt20000;

        // The returned instance is discarded, and addDiamonds and addGold are invoked as static
        // methods.
        ActionQueue.getInstance();
        ActionQueue.addDiamonds(-tier);
        ActionQueue.getInstance();
        ActionQueue.addGold(price);
    }

    /**
     * No 100 or 200 tier exists here, so applyCount(200) removes 200 diamonds for 0 parts;
     * applyCount(5000) removes 5000 and adds 560.
     */
    public final void applyCount(int tier) {
        int amount = 0;
        if (tier == 1000)
            amount = countAt1000;
        else if (tier == 2000)
            amount = countAt2000;
        else if (tier == 3600)
            amount = countAt3600;
        else if (tier == 5000)
            amount = countAt5000;
        else if (tier == 10000)
            amount = countAt10000;
        else if (tier == 20000)
            amount = countAt20000;

        ActionQueue.getInstance();
        ActionQueue.addDiamonds(-tier);
        ActionQueue.getInstance();
        ActionQueue.addParts(amount);
    }
}
