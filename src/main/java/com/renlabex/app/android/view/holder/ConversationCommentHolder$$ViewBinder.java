/*
 * Wires the comment row's views and its two delete-confirmation buttons to a
 * ConversationCommentHolder through ButterKnife's Finder. bind looks up each required id in the
 * source and casts typed views into the holder's fields. It stores plain Views as they are and
 * attaches click listeners that forward do_delete and dont_delete taps to the holder's methods.
 * unbind clears the seven view fields.
 */
package com.renlabex.app.android.view.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;

public class ConversationCommentHolder$$ViewBinder<T extends ConversationCommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the description
    // string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.author_avatar, "field 'authorAvatar'");
    target.authorAvatar = finder.castView(view, R.id.author_avatar, "field 'authorAvatar'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.media_grid, "field 'mediaGrid'");
    target.mediaGrid = finder.castView(view, R.id.media_grid, "field 'mediaGrid'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    // button, divider and deleteContainer are declared as plain View, so no cast step is needed.
    target.button = view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.delete_container, "field 'deleteContainer'");
    target.deleteContainer = view;
    view = finder.findRequiredView(source, R.id.do_delete, "method 'onDeleteComment'");
    // The target is captured as final so the listener can call into the holder later;
    // DebouncingOnClickListener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDeleteComment();
      }
    });
    view = finder.findRequiredView(source, R.id.dont_delete, "method 'onDontDeleteComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDontDeleteComment();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the do_delete and dont_delete
   * views.
   */
  @Override public void unbind(T target) {
    target.authorAvatar = null;
    target.author = null;
    target.content = null;
    target.mediaGrid = null;
    target.button = null;
    target.divider = null;
    target.deleteContainer = null;
  }
}
