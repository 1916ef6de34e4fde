/*
 * Weighted random picker: each item carries an integer weight added to sumRate. A draw between 0
 * and sumRate - 1 from RandomUtil.avgRandom is walked through the weights, subtracting each, until
 * it falls inside one item's share.
 */
package com.fenmelor.common.util;

import com.fenmelor.common.util.random.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class RandomItems<H1> {
	static public class Item<H> {
		int rate;
		H item;

		public Item(int rate, H item) {
			this.rate = rate;
			this.item = item;
		}

		public H getItem() {
			return this.item;
		}
	}

	private int sumRate = 0;
	private List<Item<H1>> items = new ArrayList<Item<H1>>();

	public void addItem(int rate, H1 item) {
		this.sumRate += rate;
		this.items.add(new Item<H1>(rate, item));
	}

	public void addItem(Item<H1> item) {
		this.sumRate += item.rate;
		this.items.add(item);
	}

	public H1 getItem(int index) {
		return this.items.get(index).getItem();
	}

	public H1 getItem() {
		int rateNum = RandomUtil.avgRandom(0, sumRate - 1);
		for (Item<H1> item : items) {
			if (rateNum < item.rate) {
				return item.getItem();
			}
			rateNum -= item.rate;
		}

		return items.get(0).getItem();
	}
	
	public int getRandomIndex() {
		int rateNum = RandomUtil.avgRandom(0, sumRate - 1);
		// Walks from the last item back, so shares are laid out in reverse: weights {1, 3} map
		// draws 0 to 2 to index 1 and draw 3 to index 0.
		for (int i=this.items.size()-1; i >= 0; --i) {
			Item<H1> item = this.items.get(i);
			if (rateNum < item.rate) {
				return i;
			}
			rateNum -= item.rate;
		}

		return 0;
	}
}
