/*
 * Binds the media_preview layout, a MediaPreviewCell root with a ConstraintLayout container, a
 * FrameLayout disabled view, three ImageViews and two buttons. The buttons are included layouts:
 * bind wraps each one in its own MediaPreviewButtonBinding, so leftButton and rightButton expose
 * each button's title TextView. bind walks seven ids in a fixed order and runs the nested binds
 * between them, so the first failure, whether here or inside a button, is the one thrown.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.common.cell.MediaPreviewCell;

public final class MediaPreviewBinding implements ViewBinding {
  @NonNull
  private final MediaPreviewCell rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout disabledView;

  @NonNull
  public final ImageView image;

  /**
   * Both button fields share one binding type. Left and right differ only by the id each was found
   * under.
   */
  @NonNull
  public final MediaPreviewButtonBinding leftButton;

  @NonNull
  public final ImageView previewType;

  @NonNull
  public final MediaPreviewButtonBinding rightButton;

  @NonNull
  public final ImageView videoIndicator;

  private MediaPreviewBinding(@NonNull MediaPreviewCell rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout disabledView,
      @NonNull ImageView image, @NonNull MediaPreviewButtonBinding leftButton,
      @NonNull ImageView previewType, @NonNull MediaPreviewButtonBinding rightButton,
      @NonNull ImageView videoIndicator) {
    this.rootView = rootView;
    this.container = container;
    this.disabledView = disabledView;
    this.image = image;
    this.leftButton = leftButton;
    this.previewType = previewType;
    this.rightButton = rightButton;
    this.videoIndicator = videoIndicator;
  }

  @Override
  @NonNull
  public MediaPreviewCell getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the MediaPreviewCell root that
    // bind casts. addView attaches it only on request, and only to a non-null parent.
    View root = inflater.inflate(R.layout.media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Order: container, disabled_view, image, left_button, preview_type, right_button,
    // video_indicator. For example, with preview_type and video_indicator both absent, the message
    // names preview_type.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.disabled_view;
      FrameLayout disabledView = ViewBindings.findChildViewById(rootView, id);
      if (disabledView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left_button;
      View leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }
      // The left button is bound right after its lookup, before preview_type is checked. A left
      // button without its title throws from MediaPreviewButtonBinding even if later ids are also
      // missing.
      MediaPreviewButtonBinding binding_leftButton = MediaPreviewButtonBinding.bind(leftButton);

      id = R.id.preview_type;
      ImageView previewType = ViewBindings.findChildViewById(rootView, id);
      if (previewType == null) {
        break missingId;
      }

      id = R.id.right_button;
      View rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }
      // The same nested bind runs for the right button. Its view must be a MediaPreviewButton with
      // a title child, or this call throws.
      MediaPreviewButtonBinding binding_rightButton = MediaPreviewButtonBinding.bind(rightButton);

      id = R.id.video_indicator;
      ImageView videoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (videoIndicator == null) {
        break missingId;
      }

      // Only the nested bindings are stored for the buttons, not their raw views. Each raw view
      // stays reachable through that binding's getRoot.
      return new MediaPreviewBinding((MediaPreviewCell) rootView, container, disabledView, image,
          binding_leftButton, previewType, binding_rightButton, videoIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
