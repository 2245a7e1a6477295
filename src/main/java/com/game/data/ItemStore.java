package com.game.data;

/**
 * The race props on sale: each item is a pack of 10 for 200 diamonds, the price and count every
 * prop purchase of the game uses. Item i is prop i (0 cannon, 1 attack item, 2 sprint).
 */
public class ItemStore {
	private static ItemStore instance;
	private final Item[] items = { new Item(0, 200, 10), new Item(1, 200, 10), new Item(2, 200, 10) };

	public static synchronized ItemStore getInstance() {
		if (instance == null) {
			instance = new ItemStore();
		}
		return instance;
	}

	public Item getItem(int i) {
		return items[i];
	}

	/** One pack on sale. */
	public static class Item {
		private final int index;
		private final int price;
		private final int count;

		Item(int index, int price, int count) {
			this.index = index;
			this.price = price;
			this.count = count;
		}

		/** The prop this pack holds. */
		public int getIndex() {
			return index;
		}

		/** Price in diamonds. */
		public int getPrice() {
			return price;
		}

		/** Props in the pack. */
		public int getCount() {
			return count;
		}
	}
}
