/*
 * Binds the response_input_attachment layout, whose root is a ResponseInputAttachmentView that is
 * exposed both through getRoot and through the attachment field. Callers inflate the layout,
 * optionally attaching it to a parent, or pass an existing root to bind. bind casts the root first
 * and then looks up four children in a fixed order. The first child it cannot find stops the
 * lookups with a NullPointerException that carries that child's resource name.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import renlabex.R;
import renlabex.ui.input.ResponseInputAttachmentView;

/**
 * A view binding for `R.layout.response_input_attachment` resource.
 */
public final class ResponseInputAttachmentBinding implements ViewBinding {
  @NonNull
  private final ResponseInputAttachmentView rootView;

  @NonNull
  public final ResponseInputAttachmentView attachment;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView previewType;

  @NonNull
  public final MaterialButton remove;

  @NonNull
  public final FrameLayout working;

  private ResponseInputAttachmentBinding(@NonNull ResponseInputAttachmentView rootView,
      @NonNull ResponseInputAttachmentView attachment, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView previewType, @NonNull MaterialButton remove,
      @NonNull FrameLayout working) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.image = image;
    this.previewType = previewType;
    this.remove = remove;
    this.working = working;
  }

  @Override
  @NonNull
  public ResponseInputAttachmentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseInputAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so attachToParent is false and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponseInputAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root, which bind expects
    // to be a ResponseInputAttachmentView. attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.response_input_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseInputAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view message. The attachment field and rootView
      // end up as the same object.
      ResponseInputAttachmentView attachment = (ResponseInputAttachmentView) rootView;

      // Lookups run in the order image, preview_type, remove, working. When several views are
      // missing, only the first in this order is reported.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.preview_type;
      AppCompatImageView previewType = ViewBindings.findChildViewById(rootView, id);
      if (previewType == null) {
        break missingId;
      }

      id = R.id.remove;
      MaterialButton remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.working;
      FrameLayout working = ViewBindings.findChildViewById(rootView, id);
      if (working == null) {
        break missingId;
      }

      return new ResponseInputAttachmentBinding((ResponseInputAttachmentView) rootView, attachment,
          image, previewType, remove, working);
    }
    // id holds the value set just before the failed lookup, which getResourceName turns into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
