/*
 * Base for the app's RecyclerView adapters: subclasses report their rows through getItemCount,
 * getItem and getItemViewType. This class turns the view type code into a holder. Codes 100 to 106
 * each pick one holder class, and the holder is built on a view inflated from the layout that
 * class reports. Binding passes the row's item, which can be null, straight to the holder.
 */
package com.renlabex.app.android.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlabex.app.android.view.holder.ConversationCommentHolder;
import com.renlabex.app.android.view.holder.ConversationListHolder;
import com.renlabex.app.android.view.holder.ConversationListInfinite;
import com.renlabex.app.android.view.holder.CreateMediaHolder;
import com.renlabex.app.android.view.holder.DraftListHolder;
import com.renlabex.app.android.view.holder.RecyclerHolder;
import com.renlabex.app.android.view.holder.StoryListHolder;
import com.renlabex.app.android.view.holder.StoryListInfinite;

@SuppressWarnings("unchecked")
abstract class RecyclerHolderAdapter extends RecyclerView.Adapter<RecyclerHolder> {
  @Override public abstract int getItemCount();

  public abstract Object getItem(int position);

  /**
   * The parent's context is used for inflating, so rows pick up the theme of the list they sit in.
   */
  @Override public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // Subclasses must return only these codes; for example StoryListAdapter uses 100 and 101, and
    // DraftListAdapter uses 102.
    switch (viewType) {
      case 100:
        return new StoryListHolder(
            inflater.inflate(StoryListHolder.getLayoutResource(), parent, false));
      case 101:
        return new StoryListInfinite(
            inflater.inflate(StoryListInfinite.getLayoutResource(), parent, false));
      case 102:
        return new DraftListHolder(
            inflater.inflate(DraftListHolder.getLayoutResource(), parent, false));
      case 103:
        return new CreateMediaHolder(
            inflater.inflate(CreateMediaHolder.getLayoutResource(), parent, false));
      case 104:
        return new ConversationListHolder(
            inflater.inflate(ConversationListHolder.getLayoutResource(), parent, false));
      case 105:
        return new ConversationListInfinite(
            inflater.inflate(ConversationListInfinite.getLayoutResource(), parent, false));
      case 106:
        return new ConversationCommentHolder(
            inflater.inflate(ConversationCommentHolder.getLayoutResource(), parent, false));
      default:
        // An unmapped code fails at holder creation, not silently with a blank row.
        throw new RuntimeException("Unknown recycler item type");
    }
  }

  @Override public void onBindViewHolder(RecyclerHolder holder, int position) {
    // Whatever getItem returns, including null for trailing loader rows, is passed to the holder
    // as is.
    holder.onBind(getItem(position));
  }
}
