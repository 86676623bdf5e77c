/*
 * Binds the channel_editor_content layout, whose root is itself a ChannelEditorRecyclerView. No
 * children are looked up. bind checks for null, then stores that one view both as the root and as
 * the public recyclerView field.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.editor.channel.ChannelEditorRecyclerView;

public final class ChannelEditorContentBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorRecyclerView rootView;

  /**
   * Holds the same object that getRoot returns, since the list is the layout's root rather than a
   * child.
   */
  @NonNull
  public final ChannelEditorRecyclerView recyclerView;

  private ChannelEditorContentBinding(@NonNull ChannelEditorRecyclerView rootView,
      @NonNull ChannelEditorRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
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
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the same cast view, so a non-ChannelEditorRecyclerView root fails once
    // here with ClassCastException.
    return new ChannelEditorContentBinding((ChannelEditorRecyclerView) rootView,
        (ChannelEditorRecyclerView) rootView);
  }
}
