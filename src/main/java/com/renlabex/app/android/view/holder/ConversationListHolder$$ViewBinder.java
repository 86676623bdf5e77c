/*
 * Connects a conversation card layout to the fields and click handlers of a
 * ConversationListHolder. bind looks up each view by id, casts it to the field's type and attaches
 * click listeners that call the holder's handler methods. It also reads two dimensions into int
 * fields. unbind clears the view references again, but leaves the two int fields and the listeners
 * in place.
 */
package com.renlabex.app.android.view.holder;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;
import com.renlabex.app.android.view.ConversationUploadDeterminateProgressView;
import com.renlabex.app.android.view.ForegroundLinearLayout;
import com.renlabex.app.android.view.MediaGrid;
import com.renlabex.app.android.view.ObservableCardView;

public class ConversationListHolder$$ViewBinder<T extends ConversationListHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup and cast comes from ButterKnife, which fails when the id is missing
     * from the inflated layout or the view has the wrong type, so the layout must contain every id
     * listed here. Clicks go through DebouncingOnClickListener, which ignores rapid repeated taps,
     * so a double tap does not open the comments screen twice or post two upload events.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.card, "field 'card'");
        target.card = finder.castView(view, R.id.card, "field 'card'");
        target.cardContent = finder.findRequiredView(source, R.id.card_content, "field 'cardContent'");
        target.uploadErrorContent = finder.findRequiredView(source, R.id.upload_error, "field 'uploadErrorContent'");
        target.authorAvatar = finder.castView((View) finder.findRequiredView(source, R.id.author_avatar, "field 'authorAvatar'"), R.id.author_avatar, "field 'authorAvatar'");
        target.author = finder.castView((View) finder.findRequiredView(source, R.id.author, "field 'author'"), R.id.author, "field 'author'");
        target.shares = finder.castView((View) finder.findRequiredView(source, R.id.shares, "field 'shares'"), R.id.shares, "field 'shares'");
        // sharesButton is a plain View field, so the found view is stored directly without a cast.
        view = finder.findRequiredView(source, R.id.shares_button, "field 'sharesButton' and method 'onSharesButtonClicked'");
        target.sharesButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onSharesButtonClicked();
            }
        });
        target.content = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        target.mediaGrid = finder.castView((View) finder.findRequiredView(source, R.id.media_grid, "field 'mediaGrid'"), R.id.media_grid, "field 'mediaGrid'");
        view = finder.findRequiredView(source, R.id.media_grid_overflow, "field 'mediaOverflow' and method 'onViewExtraMedia'");
        target.mediaOverflow = finder.castView(view, R.id.media_grid_overflow, "field 'mediaOverflow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewExtraMedia();
            }
        });
        target.documentsContainer = finder.castView((View) finder.findRequiredView(source, R.id.documents_container, "field 'documentsContainer'"), R.id.documents_container, "field 'documentsContainer'");
        target.contentContainer = finder.castView((View) finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'"), R.id.content_container, "field 'contentContainer'");
        target.uploadProgressView = finder.castView((View) finder.findRequiredView(source, R.id.upload_determinate_progress, "field 'uploadProgressView'"), R.id.upload_determinate_progress, "field 'uploadProgressView'");
        target.comments = finder.castView((View) finder.findRequiredView(source, R.id.comments, "field 'comments'"), R.id.comments, "field 'comments'");
        view = finder.findRequiredView(source, R.id.view_comments, "field 'commentsContainer' and method 'onViewCommentsClicked'");
        target.commentsContainer = finder.castView(view, R.id.view_comments, "field 'commentsContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewCommentsClicked();
            }
        });
        // remove_upload and edit_upload are found only to attach listeners and are not kept in
        // fields, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.remove_upload, "method 'onRemoveUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onRemoveUpload();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_upload, "method 'onEditUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onEditUpload();
            }
        });

        // The context comes from the same source the views were found in, so the dimensions match
        // the resources the layout was inflated with.
        Resources res = finder.getContext(source).getResources();
        // getDimensionPixelSize converts dp to whole pixels for the current screen density, and
        // the holder later uses these values in setPadding arithmetic.
        target.cardPaddingVertical = res.getDimensionPixelSize(R.dimen.card_padding_vertical);
        target.mediaGutterSize = res.getDimensionPixelSize(R.dimen.story_image_gutter_size);
    }

    /**
     * Only view references are set to null; the pixel sizes are plain ints and stay as they are.
     */
    @Override
    public void unbind(T target) {
        target.card = null;
        target.cardContent = null;
        target.uploadErrorContent = null;
        target.authorAvatar = null;
        target.author = null;
        target.shares = null;
        target.sharesButton = null;
        target.content = null;
        target.mediaGrid = null;
        target.mediaOverflow = null;
        target.documentsContainer = null;
        target.contentContainer = null;
        target.uploadProgressView = null;
        target.comments = null;
        target.commentsContainer = null;
    }
}
