/*
 * Inflates the skeleton_template_selector layout, or wraps one already inflated, and exposes the
 * root view twice: through getRoot and as recyclerView. bind looks up no children, so it only
 * needs a non-null root of type TemplateSelectorSkeletonView.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip.TemplateSelectorSkeletonView;

public final class SkeletonTemplateSelectorBinding implements ViewBinding {
  @NonNull
  private final TemplateSelectorSkeletonView rootView;

  @NonNull
  public final TemplateSelectorSkeletonView recyclerView;

  private SkeletonTemplateSelectorBinding(@NonNull TemplateSelectorSkeletonView rootView,
      @NonNull TemplateSelectorSkeletonView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public TemplateSelectorSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonTemplateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonTemplateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself while still taking its layout
    // params from parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_template_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonTemplateSelectorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same instance as the root, and the cast throws ClassCastException if the root is
    // of another type.
    TemplateSelectorSkeletonView recyclerView = (TemplateSelectorSkeletonView) rootView;

    return new SkeletonTemplateSelectorBinding((TemplateSelectorSkeletonView) rootView,
         recyclerView);
  }
}
