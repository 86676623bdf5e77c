/*
 * Fills the two tab title fields of a DashboardTabsAdapter with string resources, taken from the
 * context that the ButterKnife finder resolves from the bound source.
 */
package com.renlabex.app.android.view.adapter;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.renlabex.app.android.R;

public class DashboardTabsAdapter$$ViewBinder<T extends DashboardTabsAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.storyListTitle = res.getString(R.string.story_list_title);
    target.conversationListTitle = res.getString(R.string.conversation_list_title);
  }

  /**
   * Nothing is released here: the bound values are plain strings, not views, so they stay set
   * after unbind.
   */
  @Override public void unbind(T target) {
  }
}
