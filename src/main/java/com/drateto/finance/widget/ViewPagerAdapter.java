package com.drateto.finance.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base adapter supplying pages to a paging container.
 *
 * <p>Subclasses implement {@link #getCount()} and
 * {@link #isViewFromObject(View, Object)} and must override
 * {@link #instantiateItem(View, int)} and
 * {@link #destroyItem(View, int, Object)}.</p>
 */
public abstract class ViewPagerAdapter {
	/**
	 * Holds the observers added through the package-private register and unregister methods below.
	 */
	private DataSetObservable observable = new DataSetObservable();

	/**
	 * Return the number of pages available.
	 */
	public abstract int getCount();

	/**
	 * Delegates to {@link #startUpdate(View)}.
	 */
	public void startUpdate(ViewGroup container) {
		// The cast makes the call resolve to the View overload. Without it, this method would call
		// itself forever.
		startUpdate((View)container);
	}

	/**
	 * Delegates to {@link #instantiateItem(View, int)}.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View)container, position);
	}

	/**
	 * Delegates to {@link #destroyItem(View, int, Object)}.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		destroyItem((View) container, position, object);
	}

	/**
	 * Delegates to {@link #setPrimaryItem(View, int, Object)}.
	 */
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		setPrimaryItem((View)container, position, object);
	}


	/**
	 * Delegates to {@link #finishUpdate(View)}.
	 */
	public void finishUpdate(ViewGroup container) {
		finishUpdate((View) container);
	}

	/**
	 * No-op by default. Subclasses that batch page changes can override this or finishUpdate.
	 */
	public void startUpdate(View container) {

	}

	/**
	 * Create the page for the given position. Must be overridden.
	 *
	 * @param container The containing View in which the page will be shown.
	 * @param position The page position to be instantiated.
	 * @return Returns an Object representing the new page.
	 */
	public Object instantiateItem(View container, int position) {
		// Thrown unless a subclass overrides this. The ViewGroup overload forwards here, so
		// overriding either overload is enough.
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	/**
	 * Remove the page for the given position. Must be overridden.
	 *
	 * @param container The containing View from which the page will be removed.
	 * @param position The page position to be removed.
	 * @param object The same object that was returned by
	 * {@link #instantiateItem(View, int)}.
	 */
	public void destroyItem(View container, int position, Object object) {
		// Thrown unless a subclass overrides this. The ViewGroup overload forwards here, so
		// overriding either overload is enough.
		throw new UnsupportedOperationException("Required method destroyItem" +
				" was not overridden");
	}

	/**
	 * Called with the page that is now the primary one; does nothing by default.
	 *
	 * @param container The containing View.
	 * @param position The page position that is now the primary.
	 * @param object The same object that was returned by
	 * {@link #instantiateItem(View, int)}.
	 */
	public void setPrimaryItem(View container, int position, Object object) {

	}


	public void finishUpdate(View container) {

	}

	/**
	 * Determines whether a page View is associated with a specific key object
	 * as returned by {@link #instantiateItem(View, int)}.
	 * 
	 * @param view Page View to check for association with <code>object</code>
	 * @param object Object to check for association with <code>view</code>
	 * @return true if <code>view</code> is associated with the key object <code>object</code>
	 */
	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * Save the state of this adapter; none by default.
	 * 
	 * @return Saved state for this adapter
	 */
	public Parcelable saveState() {
		return null;
	}

	/**
	 * Restore previously saved state; does nothing by default.
	 *
	 * @param state State previously saved.
	 * @param loader A ClassLoader for any restored objects.
	 */
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Return the position of the given item, previously returned by
	 * {@link #instantiateItem(View, int)}; -1 by default.
	 */
	public int getItemPosition(Object object) {
		// Returns -1 for every object unless a subclass overrides it.
		return -1;
	}

	/**
	 * Register an observer to receive callbacks related to the adapter's data changing.
	 *
	 * @param observer The {@link DataSetObserver} which will receive callbacks.
	 */
	void registerDataSetObserver(DataSetObserver observer) {
		// Only code in this package can register, since the method is package-private.
		observable.registerObserver(observer);
	}

	/**
	 * Unregister an observer from callbacks related to the adapter's data changing.
	 *
	 * @param observer The {@link DataSetObserver} which will be unregistered.
	 */
	void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
