package com.drateto.finance.account.widget.wheel;

/**
 * A run of item indexes, from first to first + count - 1. The empty range holds no index.
 */
public class ItemsRange {
	private int first;
	private int count;

	public ItemsRange() {
		this(0, 0);
	}

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	public int getFirst() {
		return first;
	}

	public int getLast() {
		return first + count - 1;
	}

	public int getCount() {
		return count;
	}

	public boolean contains(int index) {
		return index >= first && index <= getLast();
	}
}
