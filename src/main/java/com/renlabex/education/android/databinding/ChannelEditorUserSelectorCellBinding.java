/*
 * Binds the channel_editor_user_selector_cell layout: a ChannelEditorUserSelectorCell root that
 * holds an EditorChildSelectorView, a ConstraintLayout and a more Button. Each inflate overload
 * inflates without attaching, adds the root to the parent if asked, and then calls bind, which
 * fills every field or throws.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCell;
import com.renlabex.education.android.ui.editor.common.EditorChildSelectorView;

public final class ChannelEditorUserSelectorCellBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorUserSelectorCell rootView;

  @NonNull
  public final EditorChildSelectorView childSelector;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Button moreButton;

  private ChannelEditorUserSelectorCellBinding(@NonNull ChannelEditorUserSelectorCell rootView,
      @NonNull EditorChildSelectorView childSelector, @NonNull ConstraintLayout layout,
      @NonNull Button moreButton) {
    this.rootView = rootView;
    this.childSelector = childSelector;
    this.layout = layout;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ChannelEditorUserSelectorCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelEditorUserSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelEditorUserSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_editor_user_selector_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelEditorUserSelectorCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order child_selector, layout, more_button; when several are absent, the
      // exception names only the first in that order.
      id = R.id.child_selector;
      // The result is cast to EditorChildSelectorView on assignment, so a view of another class
      // under child_selector throws ClassCastException rather than the missing-view error.
      EditorChildSelectorView childSelector = ViewBindings.findChildViewById(rootView, id);
      if (childSelector == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.more_button;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The root is cast last; if it is not a ChannelEditorUserSelectorCell, ClassCastException is
      // thrown even though all children were found.
      return new ChannelEditorUserSelectorCellBinding((ChannelEditorUserSelectorCell) rootView,
          childSelector, layout, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
