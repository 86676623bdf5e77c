/*
 * Shows a single conversation, note or community post, chosen by a URI from the host activity's
 * intent, as a one-item list. On a fresh start it fetches the item through a DispatchRequest that
 * emits ActivityItemRequestEvent, and onConversationLoaded unwraps the result. The
 * requestingConversation flag and the loaded conversation together decide whether the spinner or
 * the error view with pull-to-refresh is shown. The conversation is saved as JSON across
 * recreation. A comment observer, registered from onCreateView to onDestroyView, keeps the held
 * comment list current, and the comments screen is opened once when the URI asks for it.
 */
package com.renlabex.app.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.activity.ConversationCommentsActivity;
import com.renlabex.app.android.api.Activities;
import com.renlabex.app.android.controller.ConversationCommentsController;
import com.renlabex.app.android.event.request.ActivityItemRequestEvent;
import com.renlabex.app.android.model.Comment;
import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.model.response.CommunityPostResponse;
import com.renlabex.app.android.model.response.ConversationResponse;
import com.renlabex.app.android.model.response.NoteResponse;
import com.renlabex.app.android.utility.DispatchRequest;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.view.ErrorView;
import com.renlabex.app.android.view.ListRecycler;
import com.renlabex.app.android.view.adapter.ConversationListAdapter;
import com.renlabex.app.android.view.animation.LayerEnablingAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends RenlabexFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in loadState.
     */
    private static final String BUNDLE_CONVERSATION = ".ConversationFragment.conversation";
    private static final String BUNDLE_SHOWN_COMMENTS = ".ConversationFragment.shownComments";
    private static final String BUNDLE_REQUESTING = ".ConversationFragment.requesting";

    /**
     * One instance per fragment, so the same object goes to registerObserver and
     * unregisterObserver.
     */
    private final ConversationCommentsController.CommentObserver commentObserver = new ConversationFragmentCommentObserver();

    /**
     * Package-private so the generated view binder can assign them; they are null after unbind,
     * which is why every show/hide helper checks for null first.
     */
    ListRecycler recyclerView;
    View indeterminate;
    ErrorView errorView;

    /**
     * The host selects the item kind, the first path segment is the id, and a second segment
     * "comments" asks for the comments screen.
     */
    private Uri uri;
    private ConversationListAdapter adapter;
    private Conversation conversation;
    /**
     * Saved in the bundle, so the comments screen opens at most once even after recreation.
     */
    private boolean hasShownComments;
    /**
     * True while a fetch is outstanding; it blocks overlapping requests, shows the spinner and
     * hides the error view.
     */
    private boolean requestingConversation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        // Binding must come first because loadView and loadState touch the bound views; loadUri
        // must precede loadState because a fresh start fires the request that reads uri.
        ButterKnife.bind(this, view);
        ConversationCommentsController.registerObserver(commentObserver);
        loadUri(getActivity().getIntent());
        loadView();
        loadState(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        ConversationCommentsController.unregisterObserver(commentObserver);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only once loaded; loadState treats a missing entry as no conversation and leaves
        // the list empty.
        if (conversation != null) {
            outState.putString(BUNDLE_CONVERSATION, Json.toJson(conversation));
        }
        // The requesting flag is still saved, but a restored fragment starts idle because no
        // request is known to be in flight for it.
        outState.putBoolean(BUNDLE_REQUESTING, requestingConversation);
        outState.putBoolean(BUNDLE_SHOWN_COMMENTS, hasShownComments);
    }

    @Override
    public void onRefresh() {
        // Reached from the error view's refresh layout; it does nothing while a request is already
        // in flight.
        requestConversationIfNeeded();
    }

    private void loadUri(Intent intent) {
        // For example, host "notes" with path /42/comments gives a note with id 42 and asks for
        // its comments.
        uri = Uri.parse(intent.getStringExtra(".ConversationActivity.uri"));
    }

    private void loadState(Bundle savedInstanceState) {
        // A restored fragment reuses the saved conversation instead of fetching; hasShownComments
        // is read first so setConversation does not reopen the comments screen.
        if (savedInstanceState != null) {
            hasShownComments = savedInstanceState.getBoolean(BUNDLE_SHOWN_COMMENTS);
            requestingConversation = false;
            String conversationJson = savedInstanceState.getString(BUNDLE_CONVERSATION);
            if (conversationJson != null) {
                setConversation(Json.fromJson(conversationJson, Conversation.class));
            }
            // With no saved conversation this shows the error view, and refreshing it starts a new
            // request.
            updateIndeterminate();
            updateError();
        } else {
            requestConversationIfNeeded();
        }
    }

    private void loadView() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setAdapter(getAdapter());
    }

    public void setupSwipeRefresh(SwipeRefreshLayout refreshLayout) {
        // Pulling this layout calls onRefresh, which starts a new request.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getColor(R.color.renlabex_blue));
    }

    private void requestConversationIfNeeded() {
        // The flag is set before the views are updated, so the spinner shows and updateError hides
        // the error.
        if (requestingConversation) return;

        requestingConversation = true;
        updateIndeterminate();
        updateError();

        // Requires at least one path segment; the first one is the item id for every host.
        final String id = uri.getPathSegments().get(0);

        // The request calls the chosen Activities endpoint and emits ActivityItemRequestEvent,
        // which onConversationLoaded handles by clearing the flag.
        DispatchRequest.DispatchRequestBuilder
                .create(Activities.class)
                .post(api -> {
                    // The uri host picks the kind of activity item to fetch
                    switch (uri.getHost()) {
                        case "notes":
                            return api.note(id);
                        case "conversations":
                            return api.conversation(id);
                        case "community-posts":
                            return api.communityPost(id);
                        // Unknown hosts fall back to the conversation endpoint, matching the
                        // fallback message in updateError.
                        default:
                            return api.conversation(id);
                    }
                })
                .emit(ActivityItemRequestEvent.class)
                .build()
                .start();
    }

    public ConversationListAdapter getAdapter() {
        // Created lazily so setupRecyclerView and setConversation share one adapter, configured
        // for a single full-width item with showsInfinite off.
        if (adapter == null) {
            adapter = new ConversationListAdapter(new ArrayList<Conversation>());
            adapter.setForceFullWidth(true);
            adapter.setShowsInfinite(false);
        }
        return adapter;
    }

    private void setConversation(Conversation conversation) {
        this.conversation = conversation;

        ConversationListAdapter adapter = getAdapter();

        // A null conversation, for instance from an unrecognised response, empties the list;
        // otherwise the item is passed as a one-element list and comments may be opened.
        if (conversation == null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        } else {
            List<Conversation> conversations = new ArrayList<>(1);
            conversations.add(conversation);
            adapter.addAll(conversations);
            adapter.notifyDataSetChanged();

            showCommentsIfNeeded();
        }
    }

    /**
     * For example, path /42/comments gives segments [42, comments] and so true, while path /42 has
     * one segment and gives false.
     */
    private boolean wantsToShowComments() {
        if (uri == null)
            return false;

        List<String> segments = uri.getPathSegments();

        //noinspection SimplifiableIfStatement
        if (segments == null || segments.size() <= 1)
            return false;

        return segments.get(1).equals("comments");
    }

    private void updateError() {
        // A request in flight or a loaded conversation hides the error; otherwise the message
        // follows the host, and a missing uri gets the generic unexpected message.
        if (requestingConversation || conversation != null) {
            hideError();
        } else {
            int messageResId;

            if (uri != null) {
                switch (uri.getHost()) {
                    case "community-posts":
                        messageResId = R.string.conversation_fragment_error_request_message_community_post;
                        break;
                    case "notes":
                        messageResId = R.string.conversation_fragment_error_request_message_note;
                        break;
                    case "conversations":
                        messageResId = R.string.conversation_fragment_error_request_message_conversation;
                        break;
                    default:
                        messageResId = R.string.conversation_fragment_error_request_message_conversation;
                        break;
                }
            } else {
                messageResId = R.string.conversation_fragment_error_message_unexpected;
            }

            setError(
                    R.string.conversation_fragment_error_request_title,
                    messageResId,
                    R.drawable.duck_question
            );
        }
    }

    private void updateIndeterminate() {
        if (requestingConversation) {
            showIndeterminate();
        } else {
            hideIndeterminate();
        }
    }

    private void showCommentsIfNeeded() {
        // The flag is set before launching, so a later setConversation, such as one after a
        // refresh, does not launch the comments screen again.
        if (conversation != null
                && conversation.comments != null
                && !conversation.comments.isEmpty()
                && !hasShownComments
                && wantsToShowComments()) {
            hasShownComments = true;
            Activity activity = getActivity();
            Intent commentsIntent = new Intent(activity, ConversationCommentsActivity.class);
            commentsIntent.putExtra(
                    ".ConversationCommentsActivity.conversation",
                    conversation.toString()
            );
            activity.startActivity(commentsIntent);
            // Zero animation resources make the comments screen appear without a transition.
            activity.overridePendingTransition(0, 0);
        }
    }

    private void showIndeterminate() {
        // Null once the views are unbound; otherwise it fades from the current alpha to opaque
        // over 300 ms.
        if (indeterminate == null) return;

        indeterminate.setVisibility(View.VISIBLE);
        indeterminate
                .animate()
                .alpha(1f)
                .setListener(new LayerEnablingAnimatorListener(indeterminate))
                .setDuration(300)
                .start();
    }

    private void hideIndeterminate() {
        // It only fades when visible; the end callback sets GONE only if the view is still bound
        // and attached to a window, since the fade can finish after the view is gone.
        if (indeterminate != null && indeterminate.getVisibility() == View.VISIBLE) {
            indeterminate
                    .animate()
                    .alpha(0f)
                    .setListener(new LayerEnablingAnimatorListener(indeterminate, new Runnable() {
                        @Override
                        public void run() {
                            if (indeterminate != null && indeterminate.getWindowToken() != null) {
                                indeterminate.setVisibility(View.GONE);
                            }
                        }
                    }))
                    .setDuration(300)
                    .start();
        }
    }

    @Subscribe
    public void onConversationLoaded(ActivityItemRequestEvent event) {
        // The flag is cleared before the views update, so updateError can show the error when no
        // conversation came back.
        requestingConversation = false;
        setConversation(unwrapConversation(event.getResponse()));
        updateError();
        updateIndeterminate();
    }

    private Conversation unwrapConversation(Model model) {
        // Each response type keeps its item in a differently named field; anything else, null
        // included, yields null because instanceof is false for null.
        if (model instanceof ConversationResponse) {
            return ((ConversationResponse) model).conversation;
        } else if (model instanceof CommunityPostResponse) {
            return ((CommunityPostResponse) model).communityPost;
        } else if (model instanceof NoteResponse) {
            return ((NoteResponse) model).note;
        }
        return null;
    }

    private void setError(int titleResId, int messageResId, int iconResId) {
        if (errorView == null) return;

        errorView.setVisibility(View.VISIBLE);

        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.activity_margin_vertical);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.story_infinite_height);

        errorView.setError(titleResId, messageResId, iconResId);
        errorView.setContentPadding(0, paddingVertical, 0, paddingBottom);
        setupSwipeRefresh(errorView.getRefreshLayout());
        // Replaced on every call; the listener calls onDismiss when an ActivityItemRequestEvent
        // arrives, which ends the refresh started from the error view.
        errorView.setRefreshDismissEventListener(new ErrorView.OnRefreshDismissEventListener() {
            @Subscribe
            public void onShouldDismissErrorRefresh(ActivityItemRequestEvent event) {
                onDismiss();
            }
        });
    }

    private void hideError() {
        if (errorView == null) return;

        errorView.setVisibility(View.GONE);
    }

    /**
     * Applies comment creations and deletions reported by ConversationCommentsController to the
     * held conversation, but only for comments whose conversationId matches its id, so the JSON
     * saved to the bundle includes them.
     */
    private class ConversationFragmentCommentObserver extends ConversationCommentsController.CommentObserver {

        @Override
        public void onWillCreateComment(Comment comment) {
            if (conversation != null && comment.conversationId == conversation.id) {
                if (conversation.comments == null)
                    conversation.comments = new ArrayList<>(1);

                // The contains check, which relies on Comment.equals, stops a repeated create
                // notice from adding the same comment twice.
                if (!conversation.comments.contains(comment)) {
                    conversation.comments.add(comment);
                }
            }
        }

        @Override
        public void onWillDeleteComment(Comment comment) {
            if (conversation != null && comment.conversationId == conversation.id) {
                // A list that was never created has nothing to remove.
                if (conversation.comments == null)
                    return;

                conversation.comments.remove(comment);
            }
        }

    }

}
