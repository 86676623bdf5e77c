/*
 * Feeds a RecyclerView with draft stories, mapping every row to view type 102, which the base
 * adapter turns into a draft list holder.
 */
package com.renlabex.app.android.view.adapter;

import com.renlabex.app.android.model.Story;

import java.util.ArrayList;
import java.util.List;

public class DraftListAdapter extends RecyclerHolderAdapter {
  private List<Story> dataset;

  public DraftListAdapter(List<Story> items) {
    // Copies the given list, so addAll and clear never touch the caller's list.
    dataset = new ArrayList<>(items);
  }

  @Override public int getItemCount() {
    return dataset.size();
  }

  @Override public int getItemViewType(int position) {
    // Any row whose item is not a Story fails at once instead of reaching a holder that cannot
    // bind it.
    if (Story.class.isAssignableFrom(getItem(position).getClass())) {
      return 102; // draft list item
    } else {
      throw new RuntimeException("Unknown storylist item type");
    }
  }

  @Override public Object getItem(int position) {
    return dataset.get(position);
  }

  /**
   * Neither addAll nor clear notifies observers, so callers must trigger a refresh themselves.
   */
  public void addAll(List<Story> collection) {
    dataset.addAll(collection);
  }

  public void clear() {
    dataset.clear();
  }
}
