/*
 * Connects a StoryListFragment to the views of its inflated layout and later releases them. bind
 * looks up each view by id in source and stores it in the matching field, casting where the field
 * has a narrower type than View. The add_story view is not stored; only a debouncing click
 * listener that calls onAddStoryClicked is attached to it. unbind nulls the same five fields, so
 * bind must have run before the fragment uses them.
 */
package com.renlabex.app.android.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;
import com.renlabex.app.android.view.ErrorView;
import com.renlabex.app.android.view.ListRecycler;

public class StoryListFragment$$ViewBinder<T extends com.renlabex.app.android.fragment.StoryListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (ListRecycler) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.indeterminate, "field 'indeterminate'");
    target.indeterminate = view;
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.add_container, "field 'addStoryContainer'");
    target.addStoryContainer = view;
    // The description string names the handler method instead of a field because this view exists
    // only to carry the click listener.
    view = finder.findRequiredView(source, R.id.add_story, "method 'onAddStoryClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onAddStoryClicked();
      }
    });
  }

  /**
   * Only the five stored fields are cleared; the click listener stays on the add_story view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.indeterminate = null;
    target.swipeRefresh = null;
    target.errorView = null;
    target.addStoryContainer = null;
  }
}
