/*
 * Base adapter for spinners that keeps its items in a list in insertion order and uses the
 * position as the id. addAll replaces the whole list instead of appending, and add skips an item
 * that is already present by equals. None of the methods that change the list call
 * notifyDataSetChanged, so callers must do it.
 */
package com.renlabex.app.android.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CreateSpinnerAdapter<T> extends BaseAdapter {

  private Context context;
  private List<T> objects;

  public CreateSpinnerAdapter(Context context) {
    this.context = context;
    objects = new ArrayList<>();
  }

  @Override public int getCount() {
    return objects.size();
  }

  @Override public T getItem(int index) {
    return objects.get(index);
  }

  @Override public long getItemId(int index) {
    return index;
  }

  public void addAll(List<T> items) {
    objects.clear();
    objects.addAll(items);
  }

  public void add(T item) {
    if (!objects.contains(item)) objects.add(item);
  }

  public void remove(T item) {
    objects.remove(item);
  }

  protected Context getContext() {
    return context;
  }

  public List<T> getData() {
    return objects;
  }
}
