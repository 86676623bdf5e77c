/*
 * Feeds a staggered grid of stories and, whenever there is at least one story, adds one trailing
 * row with a null item for infinite scrolling. Story rows use view type 100 and span one column.
 * The trailing row uses type 101 and is stretched across every column when bound.
 */
package com.renlabex.app.android.view.adapter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.model.Story;
import com.renlabex.app.android.view.holder.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class StoryListAdapter extends RecyclerHolderAdapter {
  private List<Story> dataset;
  private int maxSpan;

  public StoryListAdapter(List<Story> items) {
    // Copies the given list, so addAll and clear never change the caller's list.
    dataset = new ArrayList<>(items);
    maxSpan = RenlabexApp.getApplication()
        .getResources()
        .getInteger(R.integer.story_list_columns);
  }

  @Override public int getItemCount() {
    // Example: 10 stories give 11 rows, with position 10 as the loader; 0 stories give 0 rows, so
    // an empty list shows no loader.
    return !dataset.isEmpty() ? dataset.size() + 1 : 0;
  }

  @Override public int getItemViewType(int position) {
    Object item = getItem(position);
    if (item != null) {
      if (Story.class.isAssignableFrom(item.getClass())) {
        return 100; // story item
      } else {
        throw new RuntimeException("Unknown storylist item type");
      }
    } else {
      return 101; // trailing infinite-scroll item
    }
  }

  @Override public Object getItem(int position) {
    // Any position at or past the last story, which is only the trailing row, yields null.
    if (position >= dataset.size()) {
      return null;
    }
    return dataset.get(position);
  }

  @Override public void onBindViewHolder(RecyclerHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // The cast requires a StaggeredGridLayoutManager on the RecyclerView.
    StaggeredGridLayoutManager.LayoutParams layoutParams =
        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
    // Full span is set both ways because holders are recycled only within their view type;
    // resetting it keeps each row's span explicit on every bind.
    if (getItemViewType(position) == 101) {
      layoutParams.setFullSpan(true);
      holder.itemView.setLayoutParams(layoutParams);
    } else {
      layoutParams.setFullSpan(false);
      holder.itemView.setLayoutParams(layoutParams);
    }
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
