/*
 * Connects StoryListHolder's fields and click handlers to the views of its card. bind finds each
 * required id, casts it to the field's declared type, and stores it. It attaches debounced click
 * listeners: button calls onClick and upload_error calls onAbsorbErrorBackground. The
 * remove_upload and edit_upload views have no field; they are looked up only to attach listeners
 * that call onRemoveUpload and onEditUpload. The four image_view ids are gathered into the
 * imageViews array, in order 0 to 3, and StoryListHolder.setImages fills that array by index.
 * unbind sets the fields back to null but leaves the listeners on their views.
 */
package com.renlabex.app.android.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renlabex.app.android.R;
import com.renlabex.app.android.view.ForegroundLinearLayout;
import com.renlabex.app.android.view.ImageGrid;
import com.renlabex.app.android.view.StoryUploadDeterminateProgressView;

public class StoryListHolder$$ViewBinder<T extends StoryListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required. A source missing any of them makes bind fail, and the description string
   * names the field or method involved.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_content, "field 'cardContent'");
    target.cardContent = view;
    // The error panel gets a click listener even though its handler does nothing. A view with a
    // click listener is clickable and consumes taps, so taps on the panel stop there.
    view = finder.findRequiredView(source, R.id.upload_error, "field 'uploadErrorContent' and method 'onAbsorbErrorBackground'");
    target.uploadErrorContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAbsorbErrorBackground();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView checks the found view against the field type and fails, with the same description,
    // if the type does not match.
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.excerpt, "field 'excerpt'");
    target.excerpt = finder.<TextView>castView(view, R.id.excerpt, "field 'excerpt'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.<ImageGrid>castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.author_avatar, "field 'authorAvatar'");
    target.authorAvatar = finder.<ImageView>castView(view, R.id.author_avatar, "field 'authorAvatar'");
    view = finder.findRequiredView(source, R.id.author_description, "field 'authorDescription'");
    target.authorDescription = finder.<TextView>castView(view, R.id.author_description, "field 'authorDescription'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
    target.commentCount = finder.<TextView>castView(view, R.id.comment_count, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.approval_required, "field 'approvalRequired'");
    target.approvalRequired = finder.<TextView>castView(view, R.id.approval_required, "field 'approvalRequired'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.<ForegroundLinearLayout>castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.upload_determinate_progress, "field 'uploadProgressView'");
    target.uploadProgressView = finder.<StoryUploadDeterminateProgressView>castView(view, R.id.upload_determinate_progress, "field 'uploadProgressView'");
    // These two views are kept only through their listeners. Because no field refers to them,
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.remove_upload, "method 'onRemoveUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRemoveUpload();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_upload, "method 'onEditUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEditUpload();
      }
    });
    // Array order follows the id order, so imageViews[0] is image_view_0. The slot loop in
    // setImages relies on this order.
    target.imageViews = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.image_view_0, "field 'imageViews'"), finder.<ImageView>findRequiredView(source, R.id.image_view_1, "field 'imageViews'"), finder.<ImageView>findRequiredView(source, R.id.image_view_2, "field 'imageViews'"), finder.<ImageView>findRequiredView(source, R.id.image_view_3, "field 'imageViews'")
    );
  }

  @Override public void unbind(T target) {
    target.cardContent = null;
    target.uploadErrorContent = null;
    target.title = null;
    target.excerpt = null;
    target.imageLayout = null;
    target.authorAvatar = null;
    target.authorDescription = null;
    target.commentCount = null;
    target.approvalRequired = null;
    target.button = null;
    target.contentContainer = null;
    target.uploadProgressView = null;
    target.imageViews = null;
  }
}
