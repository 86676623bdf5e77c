/*
 * Binds the skeleton_preview_index layout, whose root is a PreviewIndexSkeletonView with no
 * children to bind. Both inflate overloads end in bind, which null-checks and casts the root, so
 * the binding is only a typed handle to it.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.preview.PreviewIndexSkeletonView;

public final class SkeletonPreviewIndexBinding implements ViewBinding {
  @NonNull
  private final PreviewIndexSkeletonView rootView;

  private SkeletonPreviewIndexBinding(@NonNull PreviewIndexSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PreviewIndexSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonPreviewIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonPreviewIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never attaches on its own. parent still informs the
    // layout params, and addView below attaches on request.
    View root = inflater.inflate(R.layout.skeleton_preview_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonPreviewIndexBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is some other view type.
    return new SkeletonPreviewIndexBinding((PreviewIndexSkeletonView) rootView);
  }
}
