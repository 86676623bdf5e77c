/*
 * Wraps the skeleton_template_selector layout, whose root is a TemplateSelectorSkeletonView, so
 * callers get typed access without lookups. Both inflate overloads lead to bind, which casts the
 * root once and exposes it twice: through getRoot() and through the recyclerView field.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.editor.story.toolbar.template.tooltip.TemplateSelectorSkeletonView;

public final class SkeletonTemplateSelectorBinding implements ViewBinding {
  private final TemplateSelectorSkeletonView rootView;

  public final TemplateSelectorSkeletonView recyclerView;

  private SkeletonTemplateSelectorBinding(TemplateSelectorSkeletonView rootView,
      TemplateSelectorSkeletonView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public TemplateSelectorSkeletonView getRoot() {
    return rootView;
  }

  public static SkeletonTemplateSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SkeletonTemplateSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params; attaching happens
    // separately below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_template_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SkeletonTemplateSelectorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recyclerView is the root itself, so no child lookup is needed; a root of another type fails
    // here with ClassCastException.
    TemplateSelectorSkeletonView recyclerView = (TemplateSelectorSkeletonView) rootView;

    return new SkeletonTemplateSelectorBinding((TemplateSelectorSkeletonView) rootView, recyclerView);
  }
}
