package com.drateto.finance.widget;

/**
 * Array sizing for LongSparseMap, whose keys are longs.
 */
public class ArrayUtils {

	private ArrayUtils() {
	}

	/**
	 * Returns a capacity of at least need slots whose long array fills an allocation block of
	 * 2^n bytes less a 12-byte header. For example, 10 gives 14 and 15 gives 30.
	 */
	public static int idealSize(int need) {
		int bytes = need * 8;
		for (int shift = 4; shift < 32; shift++) {
			int block = (1 << shift) - 12;
			if (bytes <= block) {
				return block / 8;
			}
		}
		return need;
	}
}
