/*
 * Shows one conversation's comments as a card over a dimmed background, lets the user type and
 * send a new comment, and animates in and out. On first launch the conversation comes as JSON from
 * the intent extra; after recreation it comes from the saved bundle, where it was stored as its
 * toString(). loadState must run before loadView, because the view setup reads both the
 * conversation and the adapter. An adapter observer keeps the title count current and scrolls to
 * newly added comments. An Otto subscription refreshes a single row when a comment's edit state
 * changes. Back presses, the back button and background taps all lead to one exit animation that
 * finishes the activity.
 */
package com.renlabex.app.android.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.controller.ConversationCommentsController;
import com.renlabex.app.android.event.CommentEditStateDidChangeEvent;
import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.utility.Dp;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.view.ScrimInsetsFrameLayout;
import com.renlabex.app.android.view.adapter.ConversationCommentsAdapter;
import com.renlabex.app.android.view.animation.LayerEnablingAnimatorListener;

import java.util.ArrayList;

public class ConversationCommentsActivity extends RenlabexActivity {

    /**
     * The same key is used for the intent extra and for the saved-instance bundle.
     */
    public static final String BUNDLE_CONVERSATION = ".ConversationCommentsActivity.conversation";

    RecyclerView recyclerView;
    ImageView backButton;
    TextView title;
    View send;
    EditText comment;
    View dividerTop;
    View commentContainer;
    View cardView;
    View rootView;

    ScrimInsetsFrameLayout scrimLayout;

    private AdapterObserver commentObserver;
    private ConversationCommentsAdapter adapter;
    private Conversation conversation;
    /**
     * Holds the item count the observer last saw, so it can tell whether the list grew since then.
     */
    private int cachedCommentSize;

    /**
     * Set when playExit starts and never cleared, so further back presses during the 300 ms exit
     * are ignored.
     */
    private boolean isExiting;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_comments);

        loadState(savedInstanceState);
        loadView();

        // The entrance plays only on a fresh launch; after recreation the screen appears already
        // in its final state.
        if (savedInstanceState == null) {
            playEntrance();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BUNDLE_CONVERSATION, conversation.toString());
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if (adapter != null && commentObserver != null) {
            // Unregistering stops observer callbacks from touching views once the activity is
            // gone.
            adapter.unregisterAdapterDataObserver(commentObserver);
            adapter.onDestroy();
        }
    }

    @Override public void onBackPressed() {
        if (isExiting) {
            return;
        }

        playExit();
    }

    //region Setup

    private void loadState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            final String conversationArg = getIntent().getStringExtra(BUNDLE_CONVERSATION);
            if (conversationArg != null) {
                conversation = Json.fromJson(conversationArg, Conversation.class);
            }

            // A missing extra and a string that parses to null both end here, and the raw argument
            // is included in the message.
            if (conversation == null) {
                throw new IllegalStateException("Invalid conversation sent to ConversationCommentsActivity arg(" + conversationArg + ")");
            }
        } else {
            final String conversationActivityState = savedInstanceState.getString(BUNDLE_CONVERSATION);
            if (conversationActivityState != null) {
                conversation = Json.fromJson(conversationActivityState, Conversation.class);
            }
        }

        // Make sure the adapter always gets a non-null comment list.
        if (conversation.comments == null) {
            conversation.comments = new ArrayList<>();
        }

        // Seeded from the initial list, so the first onChanged scrolls only if comments were
        // actually added.
        cachedCommentSize = conversation.comments.size();

        adapter = new ConversationCommentsAdapter(conversation.comments);
        commentObserver = new AdapterObserver();
        adapter.registerAdapterDataObserver(commentObserver);
    }

    private void loadView() {
        updateTitle();
        setupRecyclerView();

        // Pushes the card below the top inset. The margin becomes the larger of the inset and the
        // current margin: with an inset of 24 and a margin of 16 it becomes 24, and with an inset
        // of 0 it stays 16. Because it only grows, later smaller insets never shrink it.
        scrimLayout.setOnInsetsCallback(insets -> {
            if (cardView != null) {
                final ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) cardView.getLayoutParams());
                params.topMargin = Math.max(insets.top, params.topMargin);
                cardView.setLayoutParams(params);
            }
        });

        // The comment composer is hidden entirely for conversations that don't allow commenting.
        commentContainer.setVisibility(conversation.canComment ? View.VISIBLE : View.GONE);
    }

    //endregion

    //region Helpers

    private void updateTitle() {
        final Drawable wrappedDrawable = DrawableCompat.wrap(backButton.getDrawable());
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(R.color.renlabex_blue_dark));
        backButton.setImageDrawable(wrappedDrawable);

        // An empty list shows the empty-state text and hides the divider. Otherwise the count is
        // formatted into the title string, for example 3 comments gives the string filled with 3.
        if (conversation.comments.isEmpty()) {
            title.setText(R.string.conversation_comments_empty);
            dividerTop.setVisibility(View.GONE);
        } else {
            title.setText(getString(R.string.conversation_comments, conversation.comments.size()));
            dividerTop.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end anchors the list to the bottom, so short lists sit next to the
        // composer and the first view shows the last comments.
        layoutManager.setStackFromEnd(true);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLongClickable(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    //endregion

    //region Animations

    private void playEntrance() {
        // Waiting for pre-draw means layout has finished before the card is moved. The listener
        // removes itself, so it runs once. Returning false cancels this frame, so the card is
        // never drawn at rest before alpha and offset are applied.
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                if (rootView != null) {
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // backgroundColor is an int, and ArgbEvaluator blends it channel by channel.
                    // Plain int interpolation would pass through unrelated colours.
                    final ObjectAnimator animator = ObjectAnimator.ofInt(rootView, "backgroundColor", getResources().getColor(android.R.color.transparent), getResources().getColor(R.color.transparent_activity_black));
                    animator.setEvaluator(new ArgbEvaluator());
                    animator.setDuration(300);
                    animator.start();

                    cardView.setAlpha(0);
                    // The card starts fully transparent and 100 dp lower, then rises and fades in
                    // over the same 300 ms as the background.
                    cardView.setTranslationY(Dp.getDP(100));
                    cardView.animate()
                            .alpha(1)
                            .translationY(0)
                            .setInterpolator(new DecelerateInterpolator(2))
                            .setDuration(300)
                            .setListener(new LayerEnablingAnimatorListener(cardView))
                            .start();
                }

                return false;
            }
        });
    }

    private void playExit() {
        isExiting = true;

        // This mirrors the entrance: the background fades back to transparent while the card sinks
        // 100 dp and fades out.
        final ObjectAnimator animator = ObjectAnimator.ofInt(rootView, "backgroundColor", getResources().getColor(R.color.transparent_activity_black), getResources().getColor(android.R.color.transparent));
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(300);
        animator.start();

        cardView.animate()
            .alpha(0)
            .translationY(Dp.getDP(100))
            .setInterpolator(new AccelerateInterpolator(2))
            .setDuration(300)
            .setListener(new LayerEnablingAnimatorListener(cardView, () -> {
                // The activity finishes only when the card animation ends. Passing 0, 0 suppresses
                // the window transition, since the custom animation has already played.
                finish();
                overridePendingTransition(0, 0);
            }))
            .start();
    }

    //endregion

    //region Listening for hooks

    //region Actions

    public void onBackButtonPressed() {
        onBackPressed();
    }

    public void onBackgroundPressed() {
        // Background taps take the same guarded exit path as the back button.
        onBackButtonPressed();
    }

    public void onAbsorbClick() {
        // Do nothing
    }

    public void onSend() {
        if (comment == null) {
            return;
        }

        // The text is read before clearing. Clearing fires onCommentChanged with empty text, which
        // disables send until the user types again.
        final String commentText = comment.getText().toString();
        comment.setText("");

        ConversationCommentsController.place(commentText, conversation);
    }

    public void onCommentChanged(CharSequence text) {
        // Text that is only whitespace, such as "  ", trims to length 0 and keeps send disabled.
        send.setEnabled(text != null && text.toString().trim().length() > 0);
    }

    //endregion

    //region Subscriptions

    @SuppressWarnings("unused")
    @Subscribe
    public void onCommentStateDidChange(CommentEditStateDidChangeEvent event) {
        if (conversation == null || conversation.comments == null || isDestroyed()) {
            return;
        }

        if (recyclerView == null) {
            return;
        }

        // indexOf matches by equals and returns -1 for a comment not in this conversation, which
        // is then ignored.
        final int position = conversation.comments.indexOf(event.getComment());
        if (position != -1) {
            adapter.notifyItemChanged(position);

            // Request a fresh layout once the item change has been applied.
            recyclerView.post(() -> {
                if (recyclerView != null) {
                    recyclerView.requestLayout();
                }
            });
        }
    }

    //endregion

    private class AdapterObserver extends RecyclerView.AdapterDataObserver {

        /**
         * This fires for whole-data-set changes, not for the item-range notification above. If the
         * cached count was 4 and the size is now 5, it scrolls to position 4. If the size shrinks
         * to 3, it doesn't scroll, but the cache becomes 3.
         */
        @Override public void onChanged() {
            updateTitle();

            if (recyclerView == null || adapter == null) {
                return;
            }

            final int size = adapter.getItemCount();
            if (size > cachedCommentSize) {
                recyclerView.smoothScrollToPosition(size - 1);
            }

            cachedCommentSize = size;
        }
    }

    //endregion
}
