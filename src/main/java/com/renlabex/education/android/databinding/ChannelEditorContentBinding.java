/*
 * Wraps the channel_editor_content layout, whose root is a ChannelEditorRecyclerView that is also
 * exposed as the public recyclerView field. inflate always ends in bind, which only checks for
 * null and casts.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.channel.ChannelEditorRecyclerView;

public final class ChannelEditorContentBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorRecyclerView rootView;

  /**
   * Refers to the same object as the root; the layout's root view is the recycler itself, so no
   * child lookup is involved.
   */
  @NonNull
  public final ChannelEditorRecyclerView recyclerView;

  private ChannelEditorContentBinding(@NonNull ChannelEditorRecyclerView rootView,
      @NonNull ChannelEditorRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ChannelEditorRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelEditorContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelEditorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_editor_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelEditorContentBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, before the binding is built.
    ChannelEditorRecyclerView recyclerView = (ChannelEditorRecyclerView) rootView;

    return new ChannelEditorContentBinding((ChannelEditorRecyclerView) rootView, recyclerView);
  }
}
