/*
 * Renders one conversation comment in a recycler row and drives its inline delete confirmation.
 * onBind stores the comment, shows either the normal button or the delete container according to
 * the comment's internal_isPonderingDeletion flag, and fills the text, media, author line and
 * enabled state. A long press, registered only when the session user wrote the comment, sets the
 * flag and posts CommentEditStateDidChangeEvent; cancelling clears it and posts the same event.
 * Visibility is changed only in onBind, and confirming hands the comment to
 * ConversationCommentsController.delete.
 */
package com.renlabex.app.android.view.holder;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.controller.ConversationCommentsController;
import com.renlabex.app.android.event.CommentEditStateDidChangeEvent;
import com.renlabex.app.android.model.Comment;
import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.model.PendingComment;
import com.renlabex.app.android.model.SessionUser;
import com.renlabex.app.android.utility.DateFormatter;
import com.renlabex.app.android.utility.Session;
import com.renlabex.app.android.view.MediaGrid;

import java.util.List;

/**
 * Implements OnLongClickListener so setState can register this holder itself as the button's
 * long-press handler.
 */
public class ConversationCommentHolder extends RecyclerHolder<Comment> implements View.OnLongClickListener {

    public ConversationCommentHolder(View itemView) {
        super(itemView);
    }

    /*
     * View
     */

    @Bind(R.id.author_avatar)
    ImageView authorAvatar;
    @Bind(R.id.author)
    TextView author;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.media_grid)
    MediaGrid mediaGrid;
    @Bind(R.id.button)
    View button;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.delete_container)
    View deleteContainer;

    /*
     * State
     */

    private Comment comment;

    /*
     * Public API
     */

    public static int getLayoutResource() {
        // The layout must contain every id bound here, or binding fails.
        return R.layout.list_conversation_comment;
    }

    @Override
    public void onBind(Comment data) {
        // Kept so the click and long-click handlers, which receive no data, act on the row's
        // current comment.
        comment = data;

        // The two visibilities are always opposite, so exactly one of the button and the delete
        // container is shown.
        button.setVisibility(comment.internal_isPonderingDeletion ? View.GONE : View.VISIBLE);
        deleteContainer.setVisibility(comment.internal_isPonderingDeletion ? View.VISIBLE : View.GONE);

        setText(content, comment.text != null ? comment.text.trim() : null);
        setMedia(data);
        setAuthor(data);
        setState(data);
    }

    @Override
    public boolean onLongClick(View view) {
        // Guards against a long press before onBind has set comment, or after unbind has cleared
        // the views.
        if (deleteContainer != null && button != null && comment != null) {
            comment.internal_isPonderingDeletion = true;
            RenlabexApp.getEventBus().post(new CommentEditStateDidChangeEvent(comment));
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.do_delete)
    public void onDeleteComment() {
        if (comment != null) {
            // The flag and visibility are left as they are here; only the deletion is delegated.
            ConversationCommentsController.delete(comment);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.dont_delete)
    public void onDontDeleteComment() {
        if (deleteContainer != null && button != null && comment != null) {
            comment.internal_isPonderingDeletion = false;
            RenlabexApp.getEventBus().post(new CommentEditStateDidChangeEvent(comment));
        }
    }

    public void setLastComment(boolean lastComment) {
        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height.
        divider.setVisibility(lastComment ? View.INVISIBLE : View.VISIBLE);
    }

    private void setMedia(Comment comment) {
        List<Media> mediaList = comment.mediaItems;
        // Both null and empty lists hide the grid, and passing null clears media left over from a
        // recycled row.
        if (mediaList != null && !mediaList.isEmpty()) {
            mediaGrid.setVisibility(View.VISIBLE);
            mediaGrid.setMediaItems(mediaList);
        } else {
            mediaGrid.setVisibility(View.GONE);
            mediaGrid.setMediaItems(null);
        }
    }

    private void setAuthor(Comment comment) {
        // A null user, a null name or an empty name all fall back to the no-author string.
        String name = (comment.user != null && comment.user.name != null && !"".equals(comment.user.name)) ? comment.user.name : getString(R.string.conversation_list_no_author);
        setText(author, appendDateAgo(name, comment));
        // Without a user the avatar load is skipped and the image is cleared, so a recycled row
        // never keeps the previous author's image.
        if (comment.user != null) {
            // fit() sizes the image to the view's bounds, and centerInside() scales it without
            // cropping.
            Picasso.with(getContext()).load(comment.user.imageUrl).fit().centerInside().into(authorAvatar);
        } else {
            Picasso.with(getContext()).cancelRequest(authorAvatar);
            authorAvatar.setImageDrawable(null);
        }
    }

    private void setState(Comment data) {
        // Only a PendingComment whose pending flag is set is disabled; a plain Comment is always
        // enabled.
        if (data instanceof PendingComment && ((PendingComment)data).internal_isPending) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }

        // Only the signed-in author may long-press a comment to delete it
        SessionUser user = Session.getUser();
        // Setting null in the other branch removes a listener left over from a recycled row owned
        // by the session user.
        if (user != null && data.user != null && data.user.equals(user)) {
            button.setOnLongClickListener(this);
        } else {
            button.setOnLongClickListener(null);
        }
    }

    private static CharSequence appendDateAgo(String authorName, Comment comment) {
        // With no createdAt the date is empty, so the result is just the name followed by a
        // trailing space.
        String dateAgo = comment.createdAt != null ? DateFormatter.format(comment.createdAt) : "";

        SpannableString dateSpan = new SpannableString(dateAgo);
        // 11 with dip set to true means 11dp, applied across the whole date text.
        dateSpan.setSpan(new AbsoluteSizeSpan(11, true), 0, dateSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For the name Ana and date text D, the result is "Ana D", where only D is drawn at 11dp.
        return new SpannableStringBuilder(authorName + " ").append(dateSpan);
    }
}
