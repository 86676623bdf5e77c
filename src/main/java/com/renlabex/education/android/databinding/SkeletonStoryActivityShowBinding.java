/*
 * Inflates the skeleton_story_activity_show layout, or wraps one already inflated, and exposes its
 * root, which is also the list field. bind looks up no children: it only checks for null and
 * casts, so a root of any other type fails with a ClassCastException.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.story.activity.StoryActivityShowSkeletonView;

public final class SkeletonStoryActivityShowBinding implements ViewBinding {
  @NonNull
  private final StoryActivityShowSkeletonView rootView;

  /**
   * Points to the same object as rootView; no separate child is looked up.
   */
  @NonNull
  public final StoryActivityShowSkeletonView recyclerView;

  private SkeletonStoryActivityShowBinding(@NonNull StoryActivityShowSkeletonView rootView,
      @NonNull StoryActivityShowSkeletonView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public StoryActivityShowSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonStoryActivityShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonStoryActivityShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false returns the layout's root with layout params taken from
    // parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.skeleton_story_activity_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonStoryActivityShowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    StoryActivityShowSkeletonView recyclerView = (StoryActivityShowSkeletonView) rootView;

    return new SkeletonStoryActivityShowBinding((StoryActivityShowSkeletonView) rootView,
         recyclerView);
  }
}
