/*
 * Wraps the skeleton_preview_index layout around its PreviewIndexSkeletonView root without
 * exposing any child views. Inflation runs detached through the three-argument inflate, which
 * attaches via addView only when asked; bind then null-checks and casts the root.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.preview.PreviewIndexSkeletonView;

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
    // Passing false keeps the inflater from attaching, so root is the layout root rather than the
    // parent.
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

    // A root that is not a PreviewIndexSkeletonView throws ClassCastException.
    return new SkeletonPreviewIndexBinding((PreviewIndexSkeletonView) rootView);
  }
}
