/*
 * Wraps the preview_more_info_item layout, whose root is a StoriesPreviewMoreMetaInfoView and
 * which exposes no child views. bind only checks for null and casts the root, so it never looks up
 * ids.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.preview.variant.story.StoriesPreviewMoreMetaInfoView;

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
    // The parent, when given, only supplies layout params; attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.preview_more_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMoreInfoItemBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, before the cast. A non-null root of
    // another class fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PreviewMoreInfoItemBinding((StoriesPreviewMoreMetaInfoView) rootView);
  }
}
