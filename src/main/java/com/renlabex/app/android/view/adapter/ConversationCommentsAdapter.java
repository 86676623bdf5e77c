/*
 * Recycler adapter over a comment list supplied by the caller, kept in step with
 * ConversationCommentsController. It registers an observer in the constructor, and onDestroy must
 * be called to unregister it. Before a comment is created or deleted, the observer adds or removes
 * it and refreshes every row. After the operation, only that comment's row is redrawn, and only if
 * it is still in the list.
 */
package com.renlabex.app.android.view.adapter;

import com.renlabex.app.android.controller.ConversationCommentsController;
import com.renlabex.app.android.model.Comment;
import com.renlabex.app.android.view.holder.ConversationCommentHolder;
import com.renlabex.app.android.view.holder.RecyclerHolder;

import java.util.List;

public class ConversationCommentsAdapter extends RecyclerHolderAdapter {
  private final List<Comment> dataset;
  private ConversationCommentsController.CommentObserver observer = new AdapterCommentObserver();

  public ConversationCommentsAdapter(List<Comment> dataset) {
    // The list is used as given, so the adapter's adds and removes also change the caller's list.
    this.dataset = dataset;
    setHasStableIds(true);
    ConversationCommentsController.registerObserver(observer);
  }

  @Override public int getItemCount() {
    return dataset.size();
  }

  @Override public Comment getItem(int position) {
    return dataset.get(position);
  }

  @Override public long getItemId(int position) {
    Comment item = getItem(position);
    // Stable ids come straight from the comment id, so comments in the list need distinct ids.
    return item.id;
  }

  @Override public int getItemViewType(int position) {
    // All rows use the single view type 106.
    return 106;
  }

  @Override public void onBindViewHolder(RecyclerHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    if (holder instanceof ConversationCommentHolder) {
      ((ConversationCommentHolder) holder).setLastComment(position == getItemCount() - 1);
    }
  }

  void remove(Comment comment) {
    dataset.remove(comment);
    notifyDataSetChanged();
  }

  private void add(Comment comment) {
    dataset.add(comment);
    notifyDataSetChanged();
  }

  public void onDestroy() {
    ConversationCommentsController.unregisterObserver(observer);
  }

  private class AdapterCommentObserver extends ConversationCommentsController.CommentObserver {
    @Override public void onWillDeleteComment(Comment comment) {
      remove(comment);
    }

    @Override public void onWillCreateComment(Comment comment) {
      add(comment);
    }

    @Override public void onDidDeleteComment(Comment comment) {
      // The lookup relies on Comment equality. A comment missing from the list, for example one
      // already removed, is ignored.
      int index = dataset.indexOf(comment);
      if (-1 != index) {
        notifyItemChanged(index);
      }
    }

    @Override public void onDidCreateComment(Comment comment) {
      int index = dataset.indexOf(comment);
      if (-1 != index) {
        notifyItemChanged(index);
      }
    }
  }
}
