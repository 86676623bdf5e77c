/*
 * Looks up each of the fragment's package-visible view fields by resource id in the given source
 * and casts it to the field's declared type. It also attaches a click handler that calls the
 * fragment's onAddConversation. unbind clears the same fields so the fragment lets go of its views
 * once its view is gone.
 */
package com.renlabex.app.android.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;
import com.renlabex.app.android.view.ErrorView;
import com.renlabex.app.android.view.ListRecycler;

public class ConversationListFragment$$ViewBinder<T extends ConversationListFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports the quoted field or method description when an id is missing, so
   * every id used here must exist in the layout that is passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = (ListRecycler) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view,
        "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.indeterminate = (View) finder.findRequiredView(source, R.id.indeterminate, "field 'indeterminate'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh,
        "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
    target.errorView = (ErrorView) finder.castView((View) finder.findRequiredView(source, R.id.error_view,
        "field 'errorView'"), R.id.error_view, "field 'errorView'");
    target.addConversationContainer = (View) finder.findRequiredView(source, R.id.add_container,
        "field 'addConversationContainer'");
    View view = (View) finder.findRequiredView(source, R.id.add_conversation, "method 'onAddConversation'");
    // The debouncing listener ignores taps that come in quick succession, so a double tap opens
    // the create screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddConversation();
      }
    });
  }

  /**
   * The fragment calls this from onDestroyView through ButterKnife.unbind. Only the five fields
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.indeterminate = null;
    target.swipeRefresh = null;
    target.errorView = null;
    target.addConversationContainer = null;
  }
}
