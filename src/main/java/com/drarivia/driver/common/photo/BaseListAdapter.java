/*
 * Generic BaseAdapter that keeps its rows in a List, which subclasses read through getItem when
 * they build each row in getView. Each mutator that changes the list calls notifyDataSetChanged so
 * an attached AdapterView redraws. Null arguments to add and addAll are skipped without a
 * notification.
 */
package com.drarivia.driver.common.photo;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<E> extends BaseAdapter {
    protected Context mContext;
    protected List<E> items = new ArrayList<E>();

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Guards against items being null, which subclasses could assign directly since the field
        // is protected.
        return items == null ? 0 : items.size();
    }

    @Override
    public E getItem(int position) {
        // No range check here: a position outside 0 to getCount()-1 throws from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id names a different item after an insert or a
        // removal.
        return position;
    }

    public void setData(List<E> data) {
        // Keeps the caller's list itself, so later add and remove calls change that list too; null
        // gives an empty list.
        this.items = data == null ? new ArrayList<E>() : data;
        notifyDataSetChanged();
    }

    public void addAll(List<E> data) {
        if (data != null) {
            this.items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void add(E data) {
        if (data != null) {
            this.items.add(data);
            notifyDataSetChanged();
        }
    }

    public void add(int position,E data) {
        if (data != null) {
            // A position outside 0 to size() throws from List.add.
            this.items.add(position,data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (! checkListIsNull(items))
            items.clear();
        // Notifies even when the list was already empty.
        notifyDataSetChanged();
    }

    public void remove(E data) {
        if (data != null && ! checkListIsNull(items)) {
            // Removes the first element equal to data, and notifies even if nothing matched.
            this.items.remove(data);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        // Out-of-range positions are ignored silently; for example, remove(3) on a three-item list
        // does nothing.
        if (! checkListIsNull(items) && position >= 0 && position < items.size()) {
            this.items.remove(position);
            notifyDataSetChanged();
        }
    }

    public List<E> getItems() {
        return items;
    }

    public static boolean checkListIsNull(List<?> list) {
        // True for a null list or an empty one.
        return !(list != null && list.size() != 0);
    }

}
