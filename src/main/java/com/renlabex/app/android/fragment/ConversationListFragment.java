/*
 * Shows the conversation list in a staggered-grid recycler. Its data is
 * ConversationListController's static list, with SubmitConversationController's pending
 * conversations placed in front. onCreateView binds the views and sets up the recycler and
 * pull-to-refresh. It then either shows the cached list or shows a spinner and starts a refresh.
 * Later results arrive through Otto @Subscribe handlers, which lead into setConversationList. That
 * method fills the adapter, shows an empty-list error, or shows a request error when the list is
 * null, and after filling it asks for the next page if the last item is visible. Dashboard
 * transform events and scrolling slide the add-conversation container in and out, and
 * isCreateActionClosed records its state so it can answer check-in events.
 */
package com.renlabex.app.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.activity.CreateConversationActivity;
import com.renlabex.app.android.controller.ConversationListController;
import com.renlabex.app.android.controller.SubmitConversationController;
import com.renlabex.app.android.event.ConversationListChangeEvent;
import com.renlabex.app.android.event.ConversationPostEvent;
import com.renlabex.app.android.event.ConversationUploadDidFailEvent;
import com.renlabex.app.android.event.ConversationWillUploadEvent;
import com.renlabex.app.android.event.DiscardFailedPendingConversationEvent;
import com.renlabex.app.android.event.EditFailedPendingConversationEvent;
import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.utility.DashboardFragmentTransformer;
import com.renlabex.app.android.utility.DashboardReturnRecyclerViewOnScrollListener;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.Dp;
import com.renlabex.app.android.view.ErrorView;
import com.renlabex.app.android.view.ListRecycler;
import com.renlabex.app.android.view.adapter.ConversationListAdapter;
import com.renlabex.app.android.view.animation.LayerEnablingAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends RenlabexFragment
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Bundle key for the saved top-most visible adapter position, which setupController reads back
   * to restore the scroll.
   */
  private static final String BUNDLE_FIRST_VISIBLE = ".ConversationListFragment.firstVisiblePosition";

  // Views are bound by ConversationListFragment$$ViewBinder
  ListRecycler recyclerView;
  View indeterminate;
  SwipeRefreshLayout swipeRefresh;
  ErrorView errorView;
  View addConversationContainer;
  /**
   * Created lazily by getAdapter. It is not cleared in onDestroyView, so a recreated view reuses
   * the same adapter.
   */
  private ConversationListAdapter adapter;
  /**
   * Set only by the scroll listener callback, as the inverse of whether the container is showing.
   */
  private boolean isCreateActionClosed;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_conversation_list, container, false);
    // Must run before the setup calls, because they dereference the bound view fields.
    ButterKnife.bind(this, fragmentView);

    setupRecyclerView(savedInstanceState);
    setupSwipeRefresh(savedInstanceState, swipeRefresh);
    // Runs last because it may fill the adapter and scroll the recycler, which needs the adapter
    // set by setupRecyclerView.
    setupController(savedInstanceState);

    return fragmentView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // With no laid-out child nothing is saved, and setupController then restores position 0, the
    // default Bundle.getInt returns for a missing key.
    if (recyclerView == null || recyclerView.getChildAt(0) == null) return;

    StaggeredGridLayoutManager recyclerViewLayoutManager =
        (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

    int[] staggeredPositions = recyclerViewLayoutManager.findFirstVisibleItemPositions(null);
    // The search starts at the last index. For example, with 10 items and span positions [3, 2],
    // it starts at 9 and ends at 2.
    int mostTopPosition = recyclerViewLayoutManager.getItemCount() - 1;

    for (int staggeredGridPosition : staggeredPositions) {
      if (staggeredGridPosition < mostTopPosition) {
        mostTopPosition = staggeredGridPosition;
      }
    }
    // An empty adapter or a span reporting -1 leaves a negative value, so the saved position is
    // clamped to 0.
    outState.putInt(BUNDLE_FIRST_VISIBLE, mostTopPosition >= 0 ? mostTopPosition : 0);
  }

  @SuppressWarnings("unused")
  @Subscribe public void onCheckInDashboardFragment(
      DashboardFragmentTransformer.DashboardFragmentCheckInEvent event) {
    // Reports the create action as showing unless scrolling has closed it.
    event.checkInRightActionShowing(!isCreateActionClosed);
  }

  @SuppressWarnings("unused")
  @Subscribe public void onTransformDashboardFragments(
      DashboardFragmentTransformer.DashboardFragmentsTransformedEvent event) {
    int visibleOffset;
    // The container is shifted down by a fraction of its measured height. 0 means fully shown, and
    // the full height means pushed off by its own height.
    if (event.isLeftActionShowing() && event.isRightActionShowing()) {
      visibleOffset = 0;
    } else if (event.isRightActionShowing()) {
      // For example, with height 120, position 0 and offset 0.25, the factor is 0.75 and the
      // container moves down by 90px.
      float transformedPercentage = 1.0f - (event.getPosition() + event.getPositionOffset());
      visibleOffset = (int) (addConversationContainer.getMeasuredHeight() * transformedPercentage);
    } else if (event.isLeftActionShowing()) {
      // This is the mirror case: with the same numbers the factor is 0.25 and the shift is 30px.
      float transformedPercentage = event.getPosition() + event.getPositionOffset();
      visibleOffset = (int) (addConversationContainer.getMeasuredHeight() * transformedPercentage);
    } else {
      visibleOffset = addConversationContainer.getMeasuredHeight();
    }

    addConversationContainer.setTranslationY(visibleOffset);
  }

  private void setupRecyclerView(Bundle savedInstanceState) {
    DashboardReturnRecyclerViewOnScrollListener scrollListener =
        new DashboardReturnRecyclerViewOnScrollListener(addConversationContainer,
            isShowing -> isCreateActionClosed = !isShowing);
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollListener.onScrolled(recyclerView, dx, dy);
      }

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollListener.onScrollStateChanged(recyclerView, newState);
        // Runs on every scroll state change, so reaching the end of the list requests more as soon
        // as scrolling starts or stops.
        fetchNextIfNeeded();
      }
    });

    recyclerView.setHasFixedSize(true);
    recyclerView.setLongClickable(false);
    recyclerView.setAdapter(getAdapter());
  }

  public void setupSwipeRefresh(Bundle savedInstanceState, SwipeRefreshLayout swipeRefreshLayout) {
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeColors(getColor(R.color.renlabex_blue));

    // The spinner is shown only when a cached list exists and a refresh is in progress. With no
    // cached list, the indeterminate view covers loading instead.
    if (ConversationListController.hasConversations() &&
        ConversationListController.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(true);
      // Places the spinner between 0 and 24dp from the top so it is visible while refreshing
      // starts.
      swipeRefreshLayout.setProgressViewOffset(false, 0, (int) Dp.getDP(24));
    }
  }

  private void setupController(Bundle savedInstanceState) {
    // The check and the read of the list happen under the same lock as any other code that
    // synchronizes on this class.
    synchronized (ConversationListController.class) {
      if (ConversationListController.hasConversations()) {
        setConversationList(ConversationListController.getConversationList());

        if (savedInstanceState != null) {
          RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
          // Restores the position saved in onSaveInstanceState, or 0 if nothing was saved.
          layoutManager.scrollToPosition(savedInstanceState.getInt(BUNDLE_FIRST_VISIBLE));
        }
      } else {
        // setConversationList later hides this when the change event arrives.
        showIndeterminate();
        ConversationListController.refreshConversationList();
      }
    }
  }

  @SuppressWarnings("unused")
  @Subscribe public void onConversationRequestFinished(ConversationListChangeEvent event) {
    // if somehow this fragment was dismissed but this is still running, avoid crashing
    if (recyclerView != null && recyclerView.getWindowToken() != null) {
      setConversationList(event.getConversationList());
    }
  }

  @SuppressWarnings("unused")
  @Subscribe public void onConversationWillUpload(ConversationWillUploadEvent event) {
    synchronized (ConversationListController.class) {
      if (ConversationListController.hasConversations()) {
        setConversationList(ConversationListController.getConversationList());
      }

      // Scrolls to the top because pending conversations are placed first in the list.
      if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
    }
  }

  @SuppressWarnings("unused")
  @Subscribe public void onConversationPostEvent(ConversationPostEvent event) {
    // A failed post leaves the spinner as it is.
    if (!event.success()) return;

    if (swipeRefresh != null){
      // setConversationList turns the spinner off again when the next list arrives.
      swipeRefresh.setRefreshing(true);
    }
  }

  @SuppressWarnings("unused")
  @Subscribe public void onConversationUploadDidFail(ConversationUploadDidFailEvent event) {
    // Redraws every row without replacing the data.
    if (adapter != null) adapter.notifyDataSetChanged();
  }

  @SuppressWarnings("unused")
  @Subscribe public void onDiscardFailedPendingConversation(DiscardFailedPendingConversationEvent event) {
    // The update runs on the main thread, and the view is checked again at run time because it may
    // have been detached in the meantime.
    Dispatch.post(Looper.getMainLooper(), () -> {
      if (ConversationListController.hasConversations() && recyclerView != null &&
          recyclerView.getWindowToken() != null) {
        setConversationList(ConversationListController.getConversationList());
      }
    });
  }

  @SuppressWarnings("unused")
  @Subscribe public void onWillEditFailedPendingConversation(EditFailedPendingConversationEvent event) {
    Dispatch.post(Looper.getMainLooper(), () -> {
      if (ConversationListController.hasConversations() && recyclerView != null &&
          recyclerView.getWindowToken() != null) {
        setConversationList(ConversationListController.getConversationList());
      }
    });
  }

  private void fetchNextIfNeeded() {
    if (recyclerView == null) return;

    int size = getAdapter().getItemCount();

    // For example, 20 items with the last visible position at 19 give 19 <= 19, so the next page
    // is fetched. With an empty adapter the left side is -1.
    if (size - 1 <= recyclerView.getLastVisiblePosition()) {
      ConversationListController.fetchNext();
    }
  }

  @SuppressWarnings("unused")
  public void onAddConversation() {
    Intent addConversation = new Intent(getActivity(), CreateConversationActivity.class);
    startActivity(addConversation);
  }

  public ConversationListAdapter getAdapter() {
    if (adapter == null) {
      adapter = new ConversationListAdapter(new ArrayList<>());
    }
    return adapter;
  }

  private void showIndeterminate() {
    if (indeterminate == null) return;
    indeterminate.setVisibility(View.VISIBLE);
  }

  private void hideIndeterminate() {
    if (indeterminate == null ||
        indeterminate.getVisibility() != View.VISIBLE) return;

    // The early return above keeps repeated calls from restarting the fade. The view fades to
    // alpha 0 over 300ms.
    indeterminate.animate()
        .alpha(0)
        .setListener(new LayerEnablingAnimatorListener(indeterminate, () -> {
          // The view is only set to GONE if it is still bound and attached when the fade ends.
          if (indeterminate != null && indeterminate.getWindowToken() != null) {
            indeterminate.setVisibility(View.GONE);
          }
        }))
        .setDuration(300L)
        .start();
  }

  @SuppressWarnings("unused")
  @Override public void onRefresh() {
    ConversationListController.refreshConversationList();
  }

  private void setConversationList(List<Conversation> conversationList) {
    //noinspection ConstantConditions
    if (swipeRefresh != null) { // avoid NPE if fragment has been detached
      // Stops the spinner for every result, including a null list.
      swipeRefresh.setEnabled(true);
      swipeRefresh.setRefreshing(false);
    }

    List<Conversation> pendingConversations = SubmitConversationController.getPendingConversation();

    // For example, 2 pending and 10 fetched conversations give 12 items, with the pending ones
    // first. A null list with pending items becomes just the pending items, so the request error
    // is not shown.
    if (pendingConversations.size() > 0) {
      if (conversationList == null) {
        conversationList = new ArrayList<>(pendingConversations);
      } else {
        List<Conversation> items = new ArrayList<>(pendingConversations.size() + conversationList.size());
        items.addAll(pendingConversations);
        items.addAll(conversationList);

        conversationList = items;
      }
    }

    // Hidden in all three outcomes: filled list, empty list or request error.
    hideIndeterminate();

    if (conversationList != null) {
      if (conversationList.size() > 0) {
        hideError();

        //noinspection ConstantConditions
        ConversationListAdapter adapter = getAdapter();
        adapter.clear();
        adapter.addAll(conversationList);
        adapter.notifyDataSetChanged();

        //noinspection ConstantConditions
        if (recyclerView != null) {
          // Runs the check later on the view's message queue, after the data change has been
          // handled, so the last visible position reflects the new items.
          recyclerView.post(() -> {
            // avoid multiple fast requests
            // also for fragment detachments
            if (recyclerView != null
                && recyclerView.getScrollState() ==
                RecyclerView.SCROLL_STATE_IDLE) {
              fetchNextIfNeeded();
            }
          });
        }
      } else {
        // A non-null but empty list shows the empty-state error.
        setError(R.string.conversation_list_error_empty_title,
            R.string.conversation_list_error_empty_message, R.drawable.duck_warning);
      }
    } else {
      // Only a null list, with no pending items, reaches the request error.
      setError(R.string.conversation_list_error_request_title,
          R.string.conversation_list_error_request_message, R.drawable.duck_question);
    }
  }

  private void setError(@StringRes int titleStringRes, @StringRes int messageStringRes, @DrawableRes int drawableRes) {
    if (errorView == null) return;

    errorView.setVisibility(View.VISIBLE);
    // Swaps the list's refresh layout for the error view.
    swipeRefresh.setVisibility(View.GONE);

    int topPadding = getResources().getDimensionPixelSize(R.dimen.activity_margin_vertical);
    int bottomPadding = getResources().getDimensionPixelSize(R.dimen.story_infinite_height);

    errorView.setError(titleStringRes, messageStringRes, drawableRes);
    errorView.setContentPadding(0, topPadding, 0, bottomPadding);

    // Makes this fragment the refresh listener of the error view's own refresh layout, so pulling
    // there also calls refreshConversationList.
    setupSwipeRefresh(null, errorView.getRefreshLayout());
    errorView.setRefreshDismissEventListener(new ErrorView.OnRefreshDismissEventListener() {
      // The listener's handler calls its onDismiss when a list-change event arrives.
      @Subscribe public void onShouldDismissErrorRefresh(ConversationListChangeEvent event) {
        onDismiss();
      }
    });
  }

  private void hideError() {
    if (errorView == null) return;

    // Restores the list after setError swapped it out.
    errorView.setVisibility(View.GONE);
    swipeRefresh.setVisibility(View.VISIBLE);
  }
}
