/*
 * Abstract base for a pager's page adapter: subclasses supply the page count and the
 * view-to-object check, and override how pages are created and removed. Each ViewGroup overload
 * casts its container and forwards to its View twin, so a subclass may override either form. The
 * View forms of instantiateItem and destroyItem throw unless overridden, while the other hooks do
 * nothing by default. A DataSetObservable holds the observers registered through the
 * package-private methods.
 */
package com.drateto.finance.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {
    /**
     * Created once in the constructor; registerObserver and unregisterObserver only delegate to
     * it, so both act on the same observer list.
     */
    private DataSetObservable observable;

    public PageAdapter() {
        observable = new DataSetObservable();
    }

    public abstract int getCount();

    public void startUpdate(ViewGroup container) {
        startUpdate((View) container);
    }

    public void startUpdate(View container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((View) container, position, object);
    }

    public void destroyItem(View container, int position, Object object) {
        throw new UnsupportedOperationException(
                "Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void setPrimaryItem(View container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
        finishUpdate((View) container);
    }

    public void finishUpdate(View container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * No state is saved by default, and restoreState ignores whatever it is given, so a subclass
     * that needs state must override both.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns -1 for every object unless a subclass overrides it.
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public float getPageWidth(int position) {
        return 1.0f;
    }
}
