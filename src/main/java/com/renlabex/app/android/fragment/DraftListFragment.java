/*
 * Shows the user's story drafts in a recycler list, with pull-to-refresh, a loading indicator, and
 * an error view for an empty list or a failed load. On view creation it binds views and sets up
 * the list and refresh control. It then shows the drafts DraftListController already holds, or
 * shows the loading indicator and asks the controller to refresh. Bus events for finished
 * requests, uploads and failed pending stories lead into setDraftList. That method puts
 * SubmitStoryController's pending drafts ahead of remote ones and chooses between the list, the
 * empty-list error and the request error. Handlers check that the bound views are non-null and
 * attached, since events can arrive after onDestroyView has unbound them.
 */
package com.renlabex.app.android.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.controller.DraftListController;
import com.renlabex.app.android.controller.SubmitStoryController;
import com.renlabex.app.android.event.DiscardFailedPendingStoryEvent;
import com.renlabex.app.android.event.DraftListChangeEvent;
import com.renlabex.app.android.event.EditFailedPendingStoryEvent;
import com.renlabex.app.android.event.StorySubmitEvent;
import com.renlabex.app.android.event.StoryUploadDidFailEvent;
import com.renlabex.app.android.event.StoryWillUploadEvent;
import com.renlabex.app.android.model.Story;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.Dp;
import com.renlabex.app.android.view.ErrorView;
import com.renlabex.app.android.view.ListRecycler;
import com.renlabex.app.android.view.adapter.DraftListAdapter;
import com.renlabex.app.android.view.animation.LayerEnablingAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class DraftListFragment extends RenlabexFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys for the list's scroll position; setupController reads the first-visible index
     * back after recreation.
     */
    private static final String BUNDLE_FIRST_VISIBLE = ".DraftListFragment.firstVisiblePosition";
    private static final String BUNDLE_FIRST_VISIBLE_TOP = ".DraftListFragment.firstVisiblePosition.top";
    /**
     * Bound in onCreateView and set to null in onDestroyView, so these fields are null whenever
     * the fragment has no view.
     */
    ListRecycler recyclerView;
    View indeterminate;
    SwipeRefreshLayout swipeRefresh;
    ErrorView errorView;
    /**
     * Created lazily by getAdapter and not cleared in onDestroyView, so the same instance is
     * reattached to each new recycler while the fragment lives.
     */
    private DraftListAdapter adapter;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment_view = inflater.inflate(R.layout.fragment_draft_list, container, false);

        // Binding must come before the setup calls, which dereference recyclerView and
        // swipeRefresh without null checks.
        ButterKnife.bind(this, fragment_view);
        setupRecyclerView(savedInstanceState);
        setupSwipeRefresh(savedInstanceState, swipeRefresh);
        // setupController runs last because setDraftList toggles the refresh control and the error
        // view that the earlier calls configured.
        setupController(savedInstanceState);

        return fragment_view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, and the bus handlers below use that to skip view
        // updates.
        ButterKnife.unbind(this);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Records the adapter position of the first visible row and its top offset in pixels, only
        // when the list has at least one laid-out child.
        if (recyclerView != null) {
            View v = recyclerView.getChildAt(0);
            if (v != null) {
                outState.putInt(BUNDLE_FIRST_VISIBLE, recyclerView.getFirstVisiblePosition());
                outState.putInt(BUNDLE_FIRST_VISIBLE_TOP, (v == null) ? 0 : v.getTop());
            }
        }
    }

    @Override public void onRefresh() {
        // Pull-to-refresh only triggers a controller reload; no view state changes here.
        DraftListController.refreshDraftList();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDraftsRequestFinished(DraftListChangeEvent event) {
        // A null window token means the list is detached, so the event is ignored rather than
        // applied to a view that is not on screen.
        if (recyclerView != null && recyclerView.getWindowToken() != null) {
            setDraftList(event.getDraftList());
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onStoryWillUpload(StoryWillUploadEvent event) {
        // Holds the same class lock as setupController, so the hasDrafts check and the
        // getDraftList read happen together.
        synchronized (DraftListController.class) {
            if (DraftListController.hasDrafts()) {
                // Reset list to show the pending draft (if there is one)
                if (recyclerView != null) {
                    // Scrolls to the top first because setDraftList places pending drafts at index
                    // 0.
                    recyclerView.scrollToPosition(0);
                }
                setDraftList(DraftListController.getDraftList());
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onStorySubmitEvent(StorySubmitEvent event) {
        // Only a successful submission of a story whose status is not publish turns on the refresh
        // spinner; published stories leave the list untouched.
        if (!event.success()) return;

        if (!"publish".equals(event.getStory().status)) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onStoryUploadDidFail(StoryUploadDidFailEvent event) {
        if (adapter != null) {
            // Rebinds the existing rows without changing the data.
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDiscardFailedPendingStory(DiscardFailedPendingStoryEvent event) {
        // Runs the update on the main looper, where views may be touched, and checks attachment at
        // the time it runs rather than when the event arrived.
        Dispatch.post(Looper.getMainLooper(), () -> {
            if (DraftListController.hasDrafts()) {
                if (recyclerView != null && recyclerView.getWindowToken() != null) {
                    setDraftList(DraftListController.getDraftList());
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onWillEditFailedPendingStory(EditFailedPendingStoryEvent event) {
        // Same main-thread list refresh as onDiscardFailedPendingStory.
        Dispatch.post(Looper.getMainLooper(), () -> {
            if (DraftListController.hasDrafts()) {
                if (recyclerView != null && recyclerView.getWindowToken() != null) {
                    setDraftList(DraftListController.getDraftList());
                }
            }
        });
    }

    private DraftListAdapter getAdapter() {
        if (adapter == null) {
            // Starts empty; setDraftList fills it through clear and addAll.
            adapter = new DraftListAdapter(new ArrayList<>());
        }

        return adapter;
    }

    private void hideIndeterminate() {
        if (indeterminate != null && indeterminate.getVisibility() == View.VISIBLE) {
            // Skips the fade when the indicator is already hidden; the callback given to
            // LayerEnablingAnimatorListener sets GONE only if the view is still bound and
            // attached.
            indeterminate.animate().alpha(0.0f)
                         .setListener(new LayerEnablingAnimatorListener(indeterminate, () -> {
                             if (indeterminate != null && indeterminate.getWindowToken() != null) {
                                 indeterminate.setVisibility(View.GONE);
                             }
                         }))
                         .setDuration(300L)
                         .start();
        }
    }

    private void setupRecyclerView(Bundle savedInstanceState) {
        // Fixed size lets the recycler skip re-measuring itself when its contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * Takes the layout as a parameter so setError can give the error view's own refresh layout the
     * same listener and colour.
     */
    public void setupSwipeRefresh(Bundle savedInstanceState, SwipeRefreshLayout swipeRefresh) {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getColor(R.color.renlabex_blue));

        // The spinner is pre-shown only while a refresh runs over cached drafts; with no drafts
        // the indeterminate view covers the first load instead. The offset places the spinner 24dp
        // down.
        if (DraftListController.hasDrafts() && DraftListController.isRefreshing()) {
            swipeRefresh.setProgressViewOffset(false, 0, (int) Dp.getDP(24.0f));
            swipeRefresh.setRefreshing(true);
        }
    }

    private void setupController(Bundle savedInstanceState) {
        synchronized (DraftListController.class) {
            // With cached drafts the list fills at once and the saved first-visible index is
            // restored; without them the loading indicator shows and a fetch starts, whose
            // DraftListChangeEvent onDraftsRequestFinished handles.
            if (DraftListController.hasDrafts()) {
                setDraftList(DraftListController.getDraftList());
                if (savedInstanceState != null) {
                    // getInt returns 0 when the key was never saved, as when the list had no
                    // laid-out rows, so the list then starts at the top.
                    recyclerView.getLayoutManager().scrollToPosition(savedInstanceState.getInt(BUNDLE_FIRST_VISIBLE));
                }
            } else {
                showIndeterminate();
                DraftListController.refreshDraftList();
            }
        }
    }

    private void setDraftList(List<Story> list) {
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
            // Mirrors the controller's refresh state, so a spinner turned on by onStorySubmitEvent
            // is cleared once a list arrives while no refresh is running.
            swipeRefresh.setRefreshing(DraftListController.isRefreshing());
        }

        // Add pending story to the list
        List<Story> pendingDraft = SubmitStoryController.getPendingDraft();
        if (pendingDraft.size() > 0) {
            // A null remote list with pending drafts becomes just the pending drafts, so they show
            // instead of the request error.
            if (list == null) {
                list = new ArrayList<>(pendingDraft);
            } else {
                // Example: pending [A id 5] and remote [B id 3, C id 5] give [A, B], because
                // remote C shares A's id and is skipped.
                List<Story> copyList = new ArrayList<>(pendingDraft.size() + list.size());

                // First: Add the pending (re)drafts:
                copyList.addAll(pendingDraft);

                // Second: Add any un-updated remote drafts:
                for (Story story : list) {
                    boolean shouldAdd = true;
                    for (Story p : pendingDraft) {
                        if (p.id == story.id) {
                            // this story has been updated locally - should not add the older remote version to the list
                            shouldAdd = false;
                            break;
                        }
                    }
                    if (shouldAdd) {
                        copyList.add(story);
                    }
                }
                list = copyList;
            }
        }

        // The loading indicator is hidden in every outcome: list, empty message or request error.
        hideIndeterminate();

        // null marks a failed request and an empty list marks no drafts; both show the error view
        // in place of the list.
        if (list != null) {
            if (list.size() > 0) {
                // show the drafts
                hideError();
                DraftListAdapter adapter = getAdapter();
                // Replaces rather than appends, so repeated events never duplicate rows.
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // show error reporting no drafts are waiting
                setError(R.string.draft_list_error_empty_title,
                         R.string.draft_list_error_empty_message,
                         R.drawable.duck_warning);
            }
        } else {
            // show error reporting drafts could not be retrieved
            setError(R.string.draft_list_error_request_title,
                     R.string.draft_list_error_request_message,
                     R.drawable.duck_question);
        }
    }

    private void showIndeterminate() {
        if (indeterminate == null) return;

        indeterminate.setVisibility(View.VISIBLE);
    }

    private void setError(int title_r_string, int message_r_string, int image_r_drawable) {
        if (errorView == null) return;

        errorView.setVisibility(View.VISIBLE);
        // The error view and the swipe layout swap visibility; hideError reverses it.
        swipeRefresh.setVisibility(View.GONE);

        int bottom_padding = getResources().getDimensionPixelSize(R.dimen.activity_margin_vertical);
        errorView.setError(title_r_string, message_r_string, image_r_drawable);
        errorView.setPadding(0, 0, 0, bottom_padding);

        // The error view carries its own refresh layout, so pull-to-refresh still works while the
        // list is hidden.
        setupSwipeRefresh(null, errorView.getRefreshLayout());
        // Each call installs a new listener that reacts to a DraftListChangeEvent by calling
        // onDismiss.
        errorView.setRefreshDismissEventListener(new ErrorView.OnRefreshDismissEventListener() {
            @SuppressWarnings("unused") @Subscribe
            public void onShouldDismissErrorRefresh(DraftListChangeEvent event) {
                onDismiss();
            }
        });
    }

    private void hideError() {
        if (errorView == null) return;

        errorView.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
    }
}
