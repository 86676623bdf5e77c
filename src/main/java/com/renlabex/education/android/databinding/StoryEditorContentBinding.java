/*
 * Inflates the story_editor_content layout, or wraps one already inflated, and exposes its root as
 * a StoryEditorRecyclerView through both getRoot and recyclerView. bind does no id lookups, so it
 * only rejects a null root and casts.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.story.StoryEditorRecyclerView;

public final class StoryEditorContentBinding implements ViewBinding {
  @NonNull
  private final StoryEditorRecyclerView rootView;

  @NonNull
  public final StoryEditorRecyclerView recyclerView;

  private StoryEditorContentBinding(@NonNull StoryEditorRecyclerView rootView,
      @NonNull StoryEditorRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public StoryEditorRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryEditorContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryEditorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the layout root rather than parent. attachToParent true
    // adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.story_editor_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryEditorContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, and a root of another type throws ClassCastException
    // here.
    StoryEditorRecyclerView recyclerView = (StoryEditorRecyclerView) rootView;

    return new StoryEditorContentBinding((StoryEditorRecyclerView) rootView, recyclerView);
  }
}
