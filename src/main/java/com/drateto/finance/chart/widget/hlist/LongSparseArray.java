package com.drateto.finance.chart.widget.hlist;

import com.drateto.finance.widget.ArrayUtils;

/**
 * Map from long keys to values, with keys kept sorted in keys[0..size) so lookups can use binary
 * search. A delete only marks its slot with DELETED; those slots are removed later by compact(),
 * before size() or keyAt() read the array.
 */
public class LongSparseArray<E> implements Cloneable {
	// 设置一个类静态常量，用来说明该位置值已经被删除值
	private static final Object DELETED = new Object();
	// 该变量用来指示是否有已删除的值需要压缩
	private boolean		needsCompaction	= false;
	// 用来存放key
	private long[]		keys;

	// 存放的值
	private Object[]	values;
	// sparseArray的size
	private int			size;

	@Override
	public Object clone() {
		// The class implements Cloneable, so super.clone() inside copy() does not throw and this
		// never returns null.
		return copy();
	}

	public LongSparseArray(int initialCapacity) {
		initialCapacity = ArrayUtils.idealSize(initialCapacity);
		keys = new long[initialCapacity];
		values = new Object[initialCapacity];
		size = 0;
	}

	public LongSparseArray() {
		this(10);
	}

	public LongSparseArray<E> copy() {
		LongSparseArray<E> copy = null;
		try {
			// The two arrays are cloned so the copies do not share storage. The values themselves
			// are shared by reference.
			copy = (LongSparseArray<E>) super.clone();
			copy.keys = keys.clone();
			copy.values = values.clone();
		} catch (CloneNotSupportedException cnse) {
			// ignore
		}

		return copy;
	}

	/**
	 * Removes the entry for the specified key, if there is any.
	 * 
	 * @param key
	 *            The key for the entry to find.
	 */
	public void delete(long key) {
		// The key stays in place so the array stays sorted for later searches. Deleting a missing
		// key does nothing. Deleting the same key twice sets the flag only once.
		int i = binarySearch(keys, 0, size, key);
		if (i >= 0) {
			if (values[i] != DELETED) {
				values[i] = DELETED;
				needsCompaction = true;
			}
		}
	}

	/** Deletes items previously freed */
	private void compact() {

		// Shifts live entries left in their original order, so keys stay sorted. Vacated value
		// slots are nulled so they do not hold references.
		int n = size;
		long[] keys = this.keys;
		Object[] values = this.values;
		int o = 0;
		for (int i = 0; i < n; i++) {
			Object val = values[i];

			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
					// set copied elements to null
					values[i] = null;
				}

				o++;
			}
		}
		needsCompaction = false;
		size = o;
	}

	/**
	 * Adds a mapping from the specified key to the specified value,
	 * replacing the previous mapping from the specified key if there
	 * was one.
	 * 
	 * @param key
	 *            Key to map to 'value'.
	 * @param value
	 *            Value to map from 'key'.
	 */
	public void put(long key, E value) {
		int i = binarySearch(keys, 0, size, key);

		if (i >= 0) {
			// 如果i>=0,表示找到了该位置处的值，则只需要替换原来的value
			values[i] = value;
		} else {
			// ~i turns the negative search result back into the insertion point. Example: for keys
			// [3,7,9], a search for 8 returns -3, which gives index 2.
			i = ~i;

			// A DELETED slot at the insertion point lies between the right neighbours, so reusing
			// it keeps the order and needs no shift.
			if (i < size && values[i] == DELETED) {
				keys[i] = key;
				values[i] = value;
				return;
			}

			// Compaction is deferred until the arrays are full, so frequent deletes do not trigger
			// repeated copying.
			if (needsCompaction && size >= keys.length) {
				compact();

				// Search again because indices may have changed.
				i = ~binarySearch(keys, 0, size, key);
			}

			if (size >= keys.length) {
				int n = ArrayUtils.idealSize(size + 1);

				long[] nkeys = new long[n];
				Object[] nvalues = new Object[n];

				System.arraycopy(keys, 0, nkeys, 0, keys.length);
				System.arraycopy(values, 0, nvalues, 0, values.length);

				keys = nkeys;
				values = nvalues;
			}

			// Shifts the tail right by one to open slot i. This step needs the room guaranteed by
			// the growth step above.
			if (size - i != 0) {
				System.arraycopy(keys, i, keys, i + 1, size - i);
				System.arraycopy(values, i, values, i + 1, size - i);
			}

			keys[i] = key;
			values[i] = value;
			size++;
		}
	}

	/**
	 * Returns the number of items in this sparse array,
	 * compacting deleted entries first.
	 * 
	 * @return The number of items in this sparse array.
	 */
	public int size() {
		// Compacting first means the count excludes deleted entries.
		if (needsCompaction) {
			compact();
		}

		return size;
	}

	// 返回一个SparseArray stores<code>index</code>th键的对应键，index的范围从0--size()-1
	public long keyAt(int index) {
		// Compacting first makes index refer to live entries only.
		if (needsCompaction) {
			compact();
		}

		return keys[index];
	}

	public long[] copyKeys() {

		final int size = size();

		final long[] ret = new long[size];

		System.arraycopy(keys, 0, ret, 0, size);

		return ret;

	}

	public void putKeysWithValue(long[] vals, E value) {
		for (long val : vals) {
			put(val, value);
		}
	}

	/**
	 * Removes all key-value mappings from this SparseArray.
	 */
	public void clear() {
		// Only the value references are released. The keys can stay because size bounds every
		// search.
		int n = size;
		Object[] values = this.values;

		for (int i = 0; i < n; i++) {
			values[i] = null;
		}

		size = 0;
		needsCompaction = false;
	}

	/**
	 * Searches the array for a specific value.
	 * 
	 * @param array
	 *            The {@code ivec} to search.
	 * @param startIndex
	 *            Index of first element to search.
	 * @param length
	 *            Number of elements to search.
	 * @param value
	 *            The value to search for.
	 * 
	 * @return The index of the first occurence of the value in the array
	 *         or a negative value to indicate that the value was not found.
	 * 
	 */
	private static int binarySearch(long[] array, int startIndex, int length, long value) {

		// The search keeps array[left] < value <= array[right]. An empty range skips the loop and
		// returns ~startIndex.
		int left = startIndex - 1;
		int right = startIndex + length;

		while (right - left > 1) {
			int i = (right + left) / 2;
			if (array[i] < value) {
				left = i;
			} else {
				right = i;
			}
		}

		// A miss returns the bitwise complement of the insertion point, which is always negative.
		// Callers recover the index with ~.
		if (right == startIndex + length) {
			return ~(startIndex + length);
		} else if (array[right] == value) {
			return right;
		} else {
			return ~right;
		}
	}

}
