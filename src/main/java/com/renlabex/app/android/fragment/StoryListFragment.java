/*
 * Shows a pull-to-refresh list of stories that fetches more pages as you scroll, fed by
 * StoryListController through Otto bus events, with locally pending stories placed first.
 * onCreateView binds the views and then sets up the recycler, swipe refresh and controller in that
 * order. setupController either shows the controller's stored stories or shows a spinner and asks
 * for a refresh. Later list events all end in setStoryList, which fills the adapter or shows an
 * error view and then checks whether to fetch the next page. The scroll listener also records
 * whether the add-story bar is hidden, and dashboard events read that flag to slide the bar.
 */
package com.renlabex.app.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.activity.CreateStoryActivity;
import com.renlabex.app.android.controller.StoryListController;
import com.renlabex.app.android.controller.SubmitStoryController;
import com.renlabex.app.android.event.DiscardFailedPendingStoryEvent;
import com.renlabex.app.android.event.EditFailedPendingStoryEvent;
import com.renlabex.app.android.event.StoryListChangeEvent;
import com.renlabex.app.android.event.StorySubmitEvent;
import com.renlabex.app.android.event.StoryUploadDidFailEvent;
import com.renlabex.app.android.event.StoryWillUploadEvent;
import com.renlabex.app.android.event.request.StoryCommentPlaceRequestEvent;
import com.renlabex.app.android.model.Story;
import com.renlabex.app.android.utility.DashboardFragmentTransformer;
import com.renlabex.app.android.utility.DashboardReturnRecyclerViewOnScrollListener;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.Dp;
import com.renlabex.app.android.view.ErrorView;
import com.renlabex.app.android.view.ListRecycler;
import com.renlabex.app.android.view.adapter.StoryListAdapter;
import com.renlabex.app.android.view.animation.LayerEnablingAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class StoryListFragment extends RenlabexFragment implements SwipeRefreshLayout.OnRefreshListener {
  private static final String BUNDLE_FIRST_VISIBLE = ".StoryListFragment.firstVisiblePosition";
  private static final String BUNDLE_FIRST_VISIBLE_TOP = ".StoryListFragment.firstVisiblePosition.top";

  @Bind(R.id.recycler_view) ListRecycler recyclerView;
  @Bind(R.id.indeterminate) View indeterminate;
  @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
  @Bind(R.id.error_view) ErrorView errorView;
  @Bind(R.id.add_container) View addStoryContainer;
  View rootView;

  private StoryListAdapter adapter;

  /**
   * Set to !shown by the scroll listener callback in setupRecyclerView and reported to the
   * dashboard in onCheckInDashboardFragment.
   */
  private boolean isCreateActionClosed;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_story_list, container, false);
    // Must run before the setup calls, which dereference recyclerView, swipeRefresh and
    // addStoryContainer.
    ButterKnife.bind(this, rootView);

    // The adapter must be attached before setupController, because setStoryList fills the adapter
    // and may scroll the recycler.
    setupRecyclerView(savedInstanceState);
    setupSwipeRefresh(savedInstanceState, swipeRefresh);
    setupController(savedInstanceState);

    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After this the bound fields are null, which is why the event handlers check for null views
    // before touching the UI.
    ButterKnife.unbind(this);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // The view may already be unbound when state is saved, so a null recycler skips saving.
    if (recyclerView != null) {
      View firstChild = recyclerView.getChildAt(0);

      // Save the first visible position (and its top) if we can
      if (firstChild != null) {
        outState.putInt(BUNDLE_FIRST_VISIBLE, recyclerView.getFirstVisiblePosition());
        outState.putInt(BUNDLE_FIRST_VISIBLE_TOP, (firstChild != null) ? firstChild.getTop() : 0);
      }
    }
  }

  @Override public void onRefresh() {
    StoryListController.refreshStoryList();
  }

  @OnClick(R.id.add_story)
  public void onAddStoryClicked() {
    startActivity(new Intent(getActivity(), CreateStoryActivity.class));
  }

  /**
   * A missing window token means the view is detached, so list changes arriving then are dropped.
   */
  @Subscribe public void onStoriesRequestFinished(StoryListChangeEvent event) {
    if (recyclerView != null && recyclerView.getWindowToken() != null) {
      setStoryList(event.getStoryList());
    }
  }

  /**
   * Uses the same class lock as setupController, so the hasStories check and the getStoryList read
   * happen inside one synchronized block.
   */
  @Subscribe public void onStoryWillUpload(StoryWillUploadEvent event) {
    synchronized (StoryListController.class) {
      if (StoryListController.hasStories()) {
        setStoryList(StoryListController.getStoryList());
      }
    }
  }

  @Subscribe public void onStorySubmitEvent(StorySubmitEvent event) {
    if (!event.success()) {
      return;
    }

    // Only a successful submit with status "publish" shows the spinner; no refresh is requested
    // here.
    if ("publish".equals(event.getStory().status)) {
      if (swipeRefresh != null) {
        swipeRefresh.setRefreshing(true);
      }
    }
  }

  @Subscribe public void onCommentRequestFinished(StoryCommentPlaceRequestEvent event) {
    // If the request completed, refresh the story list
    if (!event.success()) {
      return;
    }

    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(true);
    }

    // The spinner set above is cleared when setStoryList runs on the resulting
    // StoryListChangeEvent.
    StoryListController.refreshStoryList();
  }

  @Subscribe public void onStoryUploadDidFail(StoryUploadDidFailEvent event) {
    if (adapter != null) {
      // Redraws the current items without rebuilding the list.
      adapter.notifyDataSetChanged();
    }
  }

  @Subscribe public void onDiscardFailedPendingStory(DiscardFailedPendingStoryEvent event) {
    // The view and controller checks run on the main looper when the posted task executes, not
    // when the event arrives.
    Dispatch.post(Looper.getMainLooper(), () -> {
      if (StoryListController.hasStories()
              && recyclerView != null && recyclerView.getWindowToken() != null)
      {
        setStoryList(StoryListController.getStoryList());
      }
    });
  }

  @Subscribe public void onWillEditFailedPendingStory(EditFailedPendingStoryEvent event) {
    Dispatch.post(Looper.getMainLooper(), () -> {
      if (StoryListController.hasStories()
              && recyclerView != null && recyclerView.getWindowToken() != null)
      {
        setStoryList(StoryListController.getStoryList());
      }
    });
  }

  @Subscribe public void onCheckInDashboardFragment(DashboardFragmentTransformer.DashboardFragmentCheckInEvent event) {
    event.checkInLeftActionShowing(!isCreateActionClosed);
  }

  /**
   * Example with a measured bar height of 120 px and offset 0.25: left action only gives 30, right
   * only gives 90, both give 0, and neither gives 120, which pushes the bar down by its full
   * height.
   */
  @Subscribe public void onTransformDashboardFragments(DashboardFragmentTransformer.DashboardFragmentsTransformedEvent event) {
    int transform;
    if (event.isLeftActionShowing() && event.isRightActionShowing()) {
      transform = 0;
    } else if (event.isLeftActionShowing()) {
      transform = (int)(addStoryContainer.getMeasuredHeight() * event.getPositionOffset());
    } else if (event.isRightActionShowing()) {
      transform = (int)(addStoryContainer.getMeasuredHeight() * (1 - event.getPositionOffset()));
    } else {
      transform = addStoryContainer.getMeasuredHeight();
    }
    addStoryContainer.setTranslationY(transform);
  }

  private void setupRecyclerView(Bundle savedInstanceState) {
    // The listener slides addStoryContainer as the list scrolls and reports whether it is shown
    // through the callback.
    DashboardReturnRecyclerViewOnScrollListener onScrollListener =
      new DashboardReturnRecyclerViewOnScrollListener(addStoryContainer, shown -> isCreateActionClosed = !shown);
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        onScrollListener.onScrolled(recyclerView, dx, dy);
      }

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onScrollListener.onScrollStateChanged(recyclerView, newState);
        // Each change in scroll state, including coming to rest, checks whether the next page is
        // needed.
        fetchNextIfNeeded();
      }
    });

    recyclerView.setHasFixedSize(true);
    recyclerView.setLongClickable(false);
    recyclerView.setAdapter(getAdapter());
  }

  private void fetchNextIfNeeded() {
    if (recyclerView == null) {
      return;
    }

    // Example: 20 items give bottomItem 19, so fetchNext is called once the last visible position
    // reaches 19. With an empty adapter bottomItem is -1.
    int bottomItem = getAdapter().getItemCount() - 1;
    int lastPosition = recyclerView.getLastVisiblePosition();

    if (bottomItem <= lastPosition) {
      StoryListController.fetchNext();
    }
  }

  private StoryListAdapter getAdapter() {
    // Created once and kept in the field, which onDestroyView does not clear, so a recreated view
    // reuses the same adapter.
    if (adapter == null) {
      adapter = new StoryListAdapter(new ArrayList<>());
    }
    return adapter;
  }

  private void showIndeterminate() {
    if (indeterminate == null) return;
    indeterminate.setVisibility(View.VISIBLE);
  }

  private void hideIndeterminate() {
    // Skips the fade when the view is unbound or already hidden.
    if (indeterminate == null || indeterminate.getVisibility() != View.VISIBLE) return;

    indeterminate.animate()
      .alpha(0)
      .setListener(new LayerEnablingAnimatorListener(indeterminate, () -> {
        // The animation can end after the view is unbound or detached, so GONE is applied only
        // while it is still attached.
        if (indeterminate != null && indeterminate.getWindowToken() != null) {
          indeterminate.setVisibility(View.GONE);
        }
      }))
      .setDuration(300)
      .start();
  }

  /**
   * Public and parameterized so setError can reuse it for the error view's own refresh layout,
   * passing a null bundle.
   */
  public void setupSwipeRefresh(Bundle savedInstanceState, SwipeRefreshLayout swipeRefresh) {
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeColors(getColor(R.color.renlabex_blue));
    // When the controller already has stories and is still refreshing, the spinner is shown at
    // once and drawn 24 dp down.
    if (StoryListController.hasStories() && StoryListController.isRefreshing()) {
      swipeRefresh.setRefreshing(true);
      swipeRefresh.setProgressViewOffset(false, 0, (int) Dp.getDP(24));
    }
  }

  private void setupController(Bundle savedInstanceState) {
    synchronized (StoryListController.class) {
      if (StoryListController.hasStories()) {
        // Restore story state
        setStoryList(StoryListController.getStoryList());

        // Restore scroll position
        if (savedInstanceState != null) {
          // Only the saved first visible position is restored; the saved top offset is not read
          // here.
          recyclerView.getLayoutManager().scrollToPosition(
              savedInstanceState.getInt(BUNDLE_FIRST_VISIBLE, 0));
        }

      } else {
        // First load: the spinner stays until setStoryList hides it.
        showIndeterminate();
        StoryListController.refreshStoryList();
      }
    }
  }

  private void setStoryList(List<Story> storyList) {
    if (swipeRefresh != null) {
      swipeRefresh.setEnabled(true);
      swipeRefresh.setRefreshing(false);
    }

    // Pending stories are shown ahead of the fetched ones
    List<Story> pendingStories = SubmitStoryController.getPendingStory();
    // Example: 2 pending and 10 fetched stories give 12 items with the pending ones at positions 0
    // and 1. A null list with pending stories becomes just the pending ones, so no request error
    // is shown.
    if(pendingStories.size() > 0) {
      if(storyList == null) {
        storyList = new ArrayList<>(pendingStories);
      } else {
        List<Story> newStoryList = new ArrayList<>(storyList.size() + pendingStories.size());
        newStoryList.addAll(pendingStories);
        newStoryList.addAll(storyList);
        storyList = newStoryList;
      }
    }

    hideIndeterminate();

    // A null list shows the request error and an empty list shows the empty-list error.
    if (storyList != null) {
      if (storyList.size() > 0) {
        hideError();
        final StoryListAdapter adapter = getAdapter();
        adapter.clear();
        adapter.addAll(storyList);
        adapter.notifyDataSetChanged();

        if (recyclerView != null) {
          // Posted so the check runs after the new items are laid out, and only while the list is
          // idle, which loads more when the items do not reach the last visible row.
          recyclerView.post(() -> {
            if (recyclerView != null
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
            {
              fetchNextIfNeeded();
            }
          });
        }
      } else {
        setError(R.string.story_list_error_empty_title,
            R.string.story_list_error_empty_message, R.drawable.duck_warning);
      }
    } else {
      setError(R.string.story_list_error_request_title,
          R.string.story_list_error_request_message, R.drawable.duck_question);
    }
  }

  private void setError(int errorTitle, int errorMessage, int errorIcon) {
    if (errorView == null) {
      return;
    }

    errorView.setVisibility(View.VISIBLE);
    // The error view replaces the list's refresh layout on screen, so hideError must undo both
    // visibility changes.
    swipeRefresh.setVisibility(View.GONE);

    int padTop = getResources().getDimensionPixelSize(R.dimen.activity_margin_vertical);
    int padBottom = getResources().getDimensionPixelSize(R.dimen.story_infinite_height);

    errorView.setError(errorTitle, errorMessage, errorIcon);
    errorView.setContentPadding(0, padTop, 0, padBottom);
    // Pulling down on the error view calls onRefresh, just as the list's own refresh layout does.
    setupSwipeRefresh(null, errorView.getRefreshLayout());
    // The listener's @Subscribe method dismisses the error view's refresh on the next
    // StoryListChangeEvent.
    errorView.setRefreshDismissEventListener(new ErrorView.OnRefreshDismissEventListener() {
      @Subscribe
      public void onShouldDismissErrorRefresh(StoryListChangeEvent event) {
        onDismiss();
      }
    });
  }

  private void hideError() {
    if (errorView == null) {
      return;
    }

    errorView.setVisibility(View.GONE);
    swipeRefresh.setVisibility(View.VISIBLE);
  }
}
