/*
 * Wraps a preview_more_info_item layout whose root is a StoriesPreviewMoreMetaInfoView and which
 * exposes no child views. inflate reads the layout, and bind only checks the root for null and
 * casts it.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.preview.variant.story.StoriesPreviewMoreMetaInfoView;

public final class PreviewMoreInfoItemBinding implements ViewBinding {
  @NonNull
  private final StoriesPreviewMoreMetaInfoView rootView;

  private PreviewMoreInfoItemBinding(@NonNull StoriesPreviewMoreMetaInfoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StoriesPreviewMoreMetaInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewMoreInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewMoreInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_more_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMoreInfoItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast without error and be stored; here it is
    // rejected with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a StoriesPreviewMoreMetaInfoView or the cast throws ClassCastException.
    return new PreviewMoreInfoItemBinding((StoriesPreviewMoreMetaInfoView) rootView);
  }
}
