/*
 * Recycler adapter for a staggered grid of conversations, with an optional trailing full-width row
 * that has no item behind it. It copies the given list, so later changes must go through addAll
 * and clear, and neither of those notifies the RecyclerView. Ordinary rows take one grid column
 * unless full width is forced.
 */
package com.renlabex.app.android.view.adapter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.model.PendingConversation;
import com.renlabex.app.android.view.holder.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends RecyclerHolderAdapter {

  private int maxSpan;
  private List<Conversation> dataset;
  private boolean forceFullWidth;
  private boolean showsInfinite = true;

  public ConversationListAdapter(List<Conversation> conversations) {
    dataset = new ArrayList<>(conversations);
    maxSpan = RenlabexApp.getApplication().getResources().getInteger(R.integer.story_list_columns);
    setHasStableIds(true);
  }

  @Override public int getItemCount() {
    // Example: 5 conversations with showsInfinite true give 6 rows, and the sixth returns null
    // from getItem. An empty list gives 0 rows, so the trailing row never shows on its own.
    return dataset.isEmpty() ? 0 : dataset.size() + (showsInfinite ? 1 : 0);
  }

  @Override public int getItemViewType(int i) {
    Object item = getItem(i);
    // A null item means the trailing row (type 104 marks a conversation); any other item type is
    // rejected.
    if (null == item) return 105;
    if (Conversation.class.isAssignableFrom(item.getClass())) return 104;
    throw new RuntimeException("Unknown storylist item type");
  }

  @Override public Object getItem(int i) {
    if (i >= dataset.size()) return null;
    return dataset.get(i);
  }

  @Override public long getItemId(int i) {
    // The trailing row always gets Long.MIN_VALUE. A pending conversation gets its enqueue date's
    // hash, made absolute and negated, which is zero or negative.
    if (getItemViewType(i) == 105) return Long.MIN_VALUE;
    final Conversation item = (Conversation) getItem(i);
    return (item instanceof PendingConversation)
        ? -Math.abs(((PendingConversation) item).internal_enqueueDate.hashCode())
        : item.id;
  }

  @Override public void onBindViewHolder(RecyclerHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    StaggeredGridLayoutManager.LayoutParams lp =
        (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
    // The trailing row always spans every column, and when full width is forced so does every
    // other row.
    if (getItemViewType(position) == 105 || forceFullWidth) {
      lp.setFullSpan(true);
      holder.itemView.setLayoutParams(lp);
    } else {
      // This is the thing that makes simple items display two columns.
      lp.setFullSpan(false);
      holder.itemView.setLayoutParams(lp);
    }
  }

  public void addAll(List<Conversation> other) {
    dataset.addAll(other);
  }

  public void clear() {
    dataset.clear();
  }

  public void setForceFullWidth(boolean forceFullWidth) {
    this.forceFullWidth = forceFullWidth;
  }

  public void setShowsInfinite(boolean showsInfinite) {
    this.showsInfinite = showsInfinite;
  }
}
