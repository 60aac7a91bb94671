package com.drateto.finance.widget;

/**
 * Keys stay sorted in parallel arrays; remove only marks a slot DELETED and compact squeezes
 * marked slots out later, so lookups stay a binary search over the first count slots.
 */
public class LongSparseMap<E> implements Cloneable {
	private static final Object DELETED = new Object();
	private boolean garbage = false;
	private long[] keys;
	private Object[] values;
	private int count;

	/**
	 * The arrays are copied, but stored values are shared with the original.
	 */
	@Override
	public Object clone() {
		LongSparseMap<E> m = null;
		try {
			m = (LongSparseMap<E>) super.clone();
			m.keys = keys.clone();
			m.values = values.clone();
		} catch (CloneNotSupportedException cnse) {
		}
		return m;
	}

	/**
	 * Creates a new map containing no mappings that will not require
	 * any additional memory allocation to store the specified number of
	 * mappings.
	 */
	public LongSparseMap(int initialCapacity) {
		initialCapacity = ArrayUtils.idealSize(initialCapacity);
		keys = new long[initialCapacity];
		values = new Object[initialCapacity];
		count = 0;
	}

	/**
	 * Creates a new map containing no mappings.
	 */
	public LongSparseMap() {
		this(10);
	}

	public LongSparseMap<E> duplicate() {
		LongSparseMap<E> m = null;
		try {
			m = (LongSparseMap<E>) super.clone();
			m.keys = keys.clone();
			m.values = values.clone();
		} catch (CloneNotSupportedException e) {
		}
		return m;
	}

	/**
	 * Removes the mapping from the specified key, if there was any.
	 */
	public void remove(long key) {
		int i = binarySearch(keys, 0, count, key);
		if (i >= 0) {
			if (values[i] != DELETED) {
				values[i] = DELETED;
				garbage = true;
			}
		}
	}

	/**
	 * Keeps key order while moving live entries down; vacated slots are nulled.
	 */
	private void compact() {
		int n = count;
		long[] keys = this.keys;
		Object[] values = this.values;
		int o = 0;
		for (int i = 0; i < n; i++) {
			Object val = values[i];
			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
					values[i] = null;
				}
				o++;
			}
		}
		garbage = false;
		count = o;
	}

	/**
	 * Adds a mapping from the specified key to the specified value, replacing
	 * the previous mapping from the specified key if there was one.
	 */
	public void put(long key, E value) {
		int i = binarySearch(keys, 0, count, key);
		if (i >= 0) {
			values[i] = value;
		} else {
			i = ~i;
			// A deleted slot at the insertion point is reused without shifting; order holds
			// because the key sorts there.
			if (i < count && values[i] == DELETED) {
				keys[i] = key;
				values[i] = value;
				return;
			}
			// Compaction runs only when the arrays are full, which may free room before growing.
			if (garbage) {
				if (count >= keys.length) {
					compact();
					// Compaction moved entries, so the insertion point is searched again.
					i = binarySearch(keys, 0, count, key);
					i = ~i;
				}
			}
			if (count >= keys.length) {
				int n = ArrayUtils.idealSize(count + 1);
				long[] nkeys = new long[n];
				Object[] nvalues = new Object[n];
				System.arraycopy(keys, 0, nkeys, 0, keys.length);
				System.arraycopy(values, 0, nvalues, 0, values.length);
				keys = nkeys;
				values = nvalues;
			}
			if (count - i != 0) {
				System.arraycopy(keys, i, keys, i + 1, count - i);
				System.arraycopy(values, i, values, i + 1, count - i);
			}
			keys[i] = key;
			values[i] = value;
			count++;
		}
	}

	/**
	 * Returns the number of key-value mappings that this map currently
	 * stores.
	 */
	public int size() {
		if (garbage) {
			compact();
		}
		return count;
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns the key
	 * from the <code>index</code>th key-value mapping that this map
	 * stores.
	 * 
	 * <p>
	 * The keys corresponding to indices in ascending order are guaranteed to be
	 * in ascending order, e.g., <code>keyAt(0)</code> will return the smallest
	 * key and <code>keyAt(size()-1)</code> will return the largest key.
	 * </p>
	 */
	public long keyAt(int index) {
		if (garbage) {
			compact();
		}
		return keys[index];
	}

	/**
	 * Copies the whole backing array, including slots past size() and keys of removed entries,
	 * without compacting.
	 */
	public long[] keyArray() {
		long[] result = new long[keys.length];
		System.arraycopy(keys, 0, result, 0, result.length);
		return result;
	}

	/**
	 * Every key gets the same value.
	 */
	public void putAll(long[] keyList, E value) {
		for (long k : keyList) {
			put(k, value);
		}
	}

	/**
	 * Stale keys stay but lie past count and are never searched.
	 */
	public void clear() {
		int n = count;
		Object[] values = this.values;
		for (int i = 0; i < n; i++) {
			values[i] = null;
		}
		count = 0;
		garbage = false;
	}

	// returns the index of key, or ~insertion point when key is absent
	private static int binarySearch(long[] array, int start, int len, long key) {
		// e.g. keys {2, 5, 9}: 5 returns 1, 6 returns ~2, 10 returns ~3. Deleted slots are
		// searched too, since their keys stay in order.
		int low = start - 1;
		int high = start + len;

		while (high - low > 1) {
			int mid = (high + low) / 2;

			if (array[mid] < key)
				low = mid;
			else
				high = mid;
		}
		if (high == start + len)
			return ~(start + len);
		else if (array[high] != key)
			return ~high;
		return high;
	}
}
