/*
 * Renders a Conversation as a card in a recycled list. onBind either shows an upload-error panel
 * for a failed pending upload, or fills the text, media grid, document rows, author, shares line,
 * comment count and upload progress. The order of these steps matters: setDocuments reads the
 * media grid's visibility, and setUploadProgress can only turn off the shares button that
 * setShares already decided on. While the card is attached to a window, an observer follows
 * comment creation and deletion for the bound conversation, updates its comment list and binds the
 * card again.
 */
package com.renlabex.app.android.view.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.activity.ConversationCommentsActivity;
import com.renlabex.app.android.controller.ConversationCommentsController;
import com.renlabex.app.android.event.DiscardFailedPendingConversationEvent;
import com.renlabex.app.android.event.EditFailedPendingConversationEvent;
import com.renlabex.app.android.model.Comment;
import com.renlabex.app.android.model.Conversation;
import com.renlabex.app.android.model.LocalMedia;
import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.model.PendingConversation;
import com.renlabex.app.android.model.User;
import com.renlabex.app.android.utility.ContextUnwrapper;
import com.renlabex.app.android.utility.DateFormatter;
import com.renlabex.app.android.utility.ViewStateUtils;
import com.renlabex.app.android.view.CheatSheet;
import com.renlabex.app.android.view.ConversationUploadDeterminateProgressView;
import com.renlabex.app.android.view.DocumentDisplayView;
import com.renlabex.app.android.view.ForegroundLinearLayout;
import com.renlabex.app.android.view.MediaGrid;
import com.renlabex.app.android.view.ObservableCardView;
import com.renlabex.app.android.view.adapter.CreateMediaAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are package-visible so that the ViewBinder in the same package can assign them.
 */
public class ConversationListHolder extends RecyclerHolder<Conversation> implements ObservableCardView.OnWindowAttachedListener {
    ObservableCardView card;
    View cardContent;

    View uploadErrorContent;
    ImageView authorAvatar;
    TextView author;
    TextView shares;
    View sharesButton;
    TextView content;
    MediaGrid mediaGrid;
    TextView mediaOverflow;
    ViewGroup documentsContainer;
    ForegroundLinearLayout contentContainer;
    ConversationUploadDeterminateProgressView uploadProgressView;
    TextView comments;
    ViewGroup commentsContainer;

    int cardPaddingVertical;
    int mediaGutterSize;

    private Conversation conversation;
    /**
     * Keeping a single instance per holder means the register and unregister calls receive the
     * same object.
     */
    private ConversationCommentsController.CommentObserver commentObserver = new ListCommentObserver();

    public ConversationListHolder(View view) {
        super(view);

        // card is used as soon as super returns, so the view fields must already be filled by then
        // or this line throws.
        card.setAttachedListener(this);
    }

    @Override
    public void onBind(Conversation obj) {
        // The conversation is stored so that the click handlers and the comment observer can act
        // on whatever the card currently shows.
        conversation = obj;
        // For a failed pending upload the other setters are skipped, so the hidden card content
        // keeps whatever an earlier bind left in it.
        if (conversation instanceof PendingConversation && ((PendingConversation) conversation).internal_failedToUpload) {
            uploadErrorContent.setVisibility(View.VISIBLE);
            cardContent.setVisibility(View.GONE);
        } else {
            uploadErrorContent.setVisibility(View.GONE);
            cardContent.setVisibility(View.VISIBLE);

            setText(content, conversation.content != null ? conversation.content.trim() : null);

            setMedia(conversation);
            setDocuments(conversation);
            setAuthor(conversation);
            setShares(conversation);
            setComments(conversation);
            setUploadProgress(conversation);
        }
    }

    @Override
    public void onAttachCardToWindow() {
        ConversationCommentsController.registerObserver(commentObserver);
    }

    @Override
    public void onDetachCardFromWindow() {
        ConversationCommentsController.unregisterObserver(commentObserver);
    }

    /**
     * A null or empty user name falls back to a placeholder string, and the creation date is
     * appended in small text. With no user, any pending Picasso load is cancelled and the image is
     * cleared, so a load started for an earlier conversation in this recycled view cannot arrive
     * later.
     */
    private void setAuthor(Conversation conversation) {
        String name = conversation.user != null && conversation.user.name != null && !"".equals(conversation.user.name)
                ? conversation.user.name
                : getString(R.string.conversation_list_no_author);

        setText(author, appendDateAgo(name, conversation));
        if (conversation.user != null) {
            Picasso.with(getContext())
                    .load(conversation.user.imageUrl)
                    .fit().centerCrop()
                    .into(authorAvatar);
        } else {
            Picasso.with(getContext()).cancelRequest(authorAvatar);
            authorAvatar.setImageDrawable(null);
        }
    }

    /**
     * Picks the shares text by conversation type and decides whether the shares button may open
     * the recipient list. It is enabled only for type "conversations" with more than one
     * recipient. For example, 3 recipients show the count text and the button stays enabled; 1
     * recipient shows that name and the button is disabled.
     */
    private void setShares(Conversation conversation) {
        boolean sharesEnabled = true;

        // This writes "" back into the model, so the equals checks below cannot throw on a null
        // type.
        if (conversation.type == null) conversation.type = "";

        if (conversation.type.equals("conversations")) {

            if (conversation.recipients != null && !conversation.recipients.isEmpty()) {
                if (conversation.recipients.size() > 1) {
                    setText(shares, getFormattedShares(conversation));
                } else {
                    setText(shares, getString(R.string.conversation_list_conversation_shared_singular, conversation.recipients.get(0).name));
                    sharesEnabled = false;
                }
            } else {
                setText(shares, getString(R.string.conversation_list_conversation_shared_none));
                sharesEnabled = false;
            }
        } else if (conversation.type.equals("community-posts")) {
            setText(shares, getString(R.string.conversation_list_community, conversation.groupName));
            sharesEnabled = false;
        } else if (conversation.type.equals("notes")) {
            // The note label is built from the child's first and last name: both present gives
            // "first last", and only one present gives that one alone.
            String user = conversation.child.firstName;
            if (conversation.child.lastName != null) {
                user = user != null
                        ? user + " " + conversation.child.lastName
                        : conversation.child.lastName;
            }
            setText(shares, getString(R.string.conversation_list_note, user));
            sharesEnabled = false;
        } else {
            setText(shares, getString(R.string.conversation_list_empty));
            sharesEnabled = false;
        }
        // setEnabled, called later from setUploadProgress, can switch this off but never back on.
        sharesButton.setEnabled(sharesEnabled);
    }

    private void setComments(Conversation conversation) {
        // A null comment list counts as 0.
        int count = conversation.comments != null ? conversation.comments.size() : 0;

        String str = getString(R.string.conversation_list_view_comments, count);
        setText(this.comments, str);
    }

    /**
     * Server gallery items come first; for a pending conversation the locally picked files are
     * added after them. For example, 3 gallery items plus 2 local files give the grid a list of 5.
     */
    private void setMedia(Conversation conversation) {
        // join conversation media and upload files (if any) into one list
        List<Media> media = conversation.getGalleryItems();
        int mediaFilesSize = 0;
        if (conversation instanceof PendingConversation) {
            mediaFilesSize = ((PendingConversation) conversation).internal_mediaFiles.size();
        }
        // Clearing the items on a hidden grid stops it from holding the media of an earlier
        // conversation.
        if (media.isEmpty() && mediaFilesSize == 0) {
            mediaGrid.setVisibility(View.GONE);
            mediaGrid.setMediaItems(null);
        } else {
            mediaGrid.setVisibility(View.VISIBLE);

            if (mediaFilesSize != 0) {
                mediaGrid.setMediaItems(joinExternalLocalMedia(media, ((PendingConversation) conversation).internal_mediaFiles));
            } else {
                mediaGrid.setMediaItems(media);
            }
        }

        // The overflow count is read after the items are set, so it reflects the list that was
        // just assigned.
        int overflow = mediaGrid.getOverflowCount();
        if (overflow == 0) {
            mediaOverflow.setVisibility(View.GONE);
        } else {
            mediaOverflow.setVisibility(View.VISIBLE);
            mediaOverflow.setText(getString(R.string.conversation_list_more_media, overflow));
        }
    }

    /**
     * Reuses existing document rows rather than rebuilding them. The padding depends on
     * mediaGrid's visibility, so setMedia must run first.
     */
    private void setDocuments(Conversation conversation) {
        List<Media> documents = conversation.getDocumentItems();
        if (documents.isEmpty()) {
            documentsContainer.setVisibility(View.GONE);
        } else {
            documentsContainer.setVisibility(View.VISIBLE);

            // if media grid present, remove top padding
            if (mediaGrid.getVisibility() == View.VISIBLE) {
                documentsContainer.setPadding(0, 0, 0, 0);
            } else {
                // For example, 16px card padding and a 4px gutter give 12px of top padding.
                documentsContainer.setPadding(
                        0,
                        cardPaddingVertical - mediaGutterSize, // card padding less the gutter the rows already add
                        0,
                        0);
            }

            // add or remove doc rows as needed
            int diff = documentsContainer.getChildCount() - documents.size();
            if (diff < 0) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                while (diff++ != 0) {
                    // Passing true for attachToRoot appends each new row to the container itself.
                    inflater.inflate(R.layout.include_documents_row, documentsContainer, true);
                }
            } else if (diff > 0) {
                while (diff-- != 0) {
                    documentsContainer.removeViewAt(0);
                }
            }

            for (int i = 0, len = documents.size(); i < len; i++) {
                Media media = documents.get(i);
                // The cast requires that the root of include_documents_row is a
                // DocumentDisplayView.
                DocumentDisplayView row = (DocumentDisplayView) documentsContainer.getChildAt(i);
                row.setMedia(media);
            }
        }
    }

    /**
     * A pending conversation disables interaction and points the progress view at that upload.
     * Otherwise the listener is set to null, so a recycled card stops following an earlier upload.
     */
    private void setUploadProgress(Conversation conversation) {
        if (conversation instanceof PendingConversation) {
            setEnabled(false);

            uploadProgressView.setVisibility(View.VISIBLE);
            uploadProgressView.setListenForChange((PendingConversation) conversation);
        } else {
            setEnabled(true);

            uploadProgressView.setVisibility(View.GONE);
            uploadProgressView.setListenForChange(null);
        }
    }

    private void setEnabled(boolean enabled) {
        // The AND keeps a button that setShares disabled disabled, even when enabled is true.
        sharesButton.setEnabled(enabled && sharesButton.isEnabled());
        mediaOverflow.setEnabled(enabled);
        ViewStateUtils.setChildrenEnabled(mediaGrid, enabled);
        ViewStateUtils.setChildrenEnabled(documentsContainer, enabled);
        ViewStateUtils.setChildrenEnabled(commentsContainer, enabled, true);

        if (enabled) {
            // When disabled, a colored foreground dims the content; clearing it restores the
            // normal look.
            contentContainer.setForeground(null);
        } else {
            contentContainer.setForegroundResource(R.color.story_list_content_disabled);
        }
    }

    /**
     * With 5 recipients, size is "(5)"; the span colors exactly those 3 characters where they
     * first appear in the formatted string.
     */
    private CharSequence getFormattedShares(Conversation conversation) {
        String size = "(" + conversation.recipients.size() + ")";
        String value = getString(R.string.conversation_list_conversation_shared_multiple, size);
        SpannableString formatted = new SpannableString(value);
        int sizeStart = value.indexOf(size);
        formatted.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.renlabex_blue)), sizeStart, sizeStart + size.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatted;
    }

    /**
     * The date is sized at 11 with dip units because the second argument is true. A null createdAt
     * gives an empty date, so the result is just the name and a space.
     */
    private CharSequence appendDateAgo(String name, Conversation conv) {
        String s = conv.createdAt != null ? DateFormatter.format(conv.createdAt) : "";
        SpannableString str = new SpannableString(s);
        AbsoluteSizeSpan asp = new AbsoluteSizeSpan(11, true);
        str.setSpan(asp, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder(name + " ");
        ssb.append(str);
        return ssb;
    }

    /**
     * For names A, B and C this returns "A, B, C"; an empty list returns "".
     */
    public static String join(List<User> recipients) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recipients.size(); i++) {
            if (i > 0) sb.append(", ");
            sb.append(recipients.get(i).name);
        }
        return sb.toString();
    }

    /**
     * Null lists count as empty. The list is sized ahead of time, keeps server media first and
     * wraps each local file in a LocalMedia.
     */
    private static List<Media> joinExternalLocalMedia(List<Media> media, List<CreateMediaAdapter.MediaFile> mediaFiles) {
        int mediaSize = media != null ? media.size() : 0;
        int mediaFilesSize = mediaFiles != null ? mediaFiles.size() : 0;
        List<Media> mediaRet = new ArrayList<>(mediaSize + mediaFilesSize);
        if (mediaSize != 0) mediaRet.addAll(media);
        if (mediaFilesSize != 0) {
            for (CreateMediaAdapter.MediaFile mediaFile : mediaFiles) {
                mediaRet.add(new LocalMedia(mediaFile));
            }
        }
        return mediaRet;
    }

    /**
     * The tooltip is anchored to the shares text and lists all recipient names.
     */
    public void onSharesButtonClicked() {
        CheatSheet.showCheatSheet(shares, join(conversation.recipients));
    }

    public void onViewCommentsClicked() {
        if (conversation == null) return;

        Context context = getContext();
        Intent intent = new Intent(context, ConversationCommentsActivity.class);
        // The conversation is passed as its toString() text under this key.
        intent.putExtra(".ConversationCommentsActivity.conversation", conversation.toString());
        context.startActivity(intent);

        Activity activity = ContextUnwrapper.unwrapActivity(context);
        if (activity != null) {
            // Passing 0 and 0 turns off the transition animation. This needs an Activity, so it is
            // skipped when the context cannot be unwrapped to one.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Only a pending conversation posts the discard event; for any other conversation a tap does
     * nothing.
     */
    public void onRemoveUpload() {
        if (conversation instanceof PendingConversation) {
            RenlabexApp.getEventBus().post(new DiscardFailedPendingConversationEvent((PendingConversation) conversation));
        }
    }

    /**
     * Same rule as onRemoveUpload, but it posts the edit event instead.
     */
    public void onEditUpload() {
        if (conversation instanceof PendingConversation) {
            RenlabexApp.getEventBus().post(new EditFailedPendingConversationEvent((PendingConversation) conversation));
        }
    }

    public void onViewExtraMedia() {
        // just show media at index position 4
        if (mediaGrid != null) {
            List<Media> gridMedia = mediaGrid.getMediaItems();
            // At least five items are needed; with fewer, the tap does nothing.
            if (gridMedia != null && gridMedia.size() > 4) {
                Media media = gridMedia.get(4);
                mediaGrid.onShowMedia(media, null);
            }
        }
    }

    /**
     * The layout must contain every id that the ViewBinder requires.
     */
    public static int getLayoutResource() {
        return R.layout.list_conversation_card;
    }

    /**
     * Reacts only to comments whose conversationId matches the bound conversation's id, then binds
     * the whole card again so the comment count refreshes.
     */
    private class ListCommentObserver extends ConversationCommentsController.CommentObserver {

        @Override
        public void onWillCreateComment(Comment comment) {
            if (conversation != null && conversation.id == comment.conversationId) {
                if (conversation.comments == null) {
                    conversation.comments = new ArrayList<>(1);
                }

                // contains stops a comment that is reported twice from being counted twice.
                if (!conversation.comments.contains(comment)) {
                    conversation.comments.add(comment);
                }

                onBind(conversation);
            }
        }

        @Override
        public void onWillDeleteComment(Comment comment) {
            if (conversation != null && conversation.id == comment.conversationId) {
                // With no comment list there is nothing to remove, so the card is left as it is.
                if (conversation.comments == null) return;

                // remove relies on Comment equality to find the entry.
                conversation.comments.remove(comment);
                onBind(conversation);
            }
        }
    }
}
