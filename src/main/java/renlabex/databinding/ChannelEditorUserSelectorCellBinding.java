/*
 * Binds a ChannelEditorUserSelectorCell root and its three required children: an
 * EditorChildSelectorView, a ConstraintLayout and a Button. bind looks them up in the order
 * child_selector, layout, more_button. It returns only when all three are present; otherwise it
 * throws with the resource name of the first one missing.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCell;
import renlabex.ui.editor.common.EditorChildSelectorView;

public final class ChannelEditorUserSelectorCellBinding implements ViewBinding {
  @NonNull
  private final ChannelEditorUserSelectorCell rootView;

  /**
   * Typed as the custom EditorChildSelectorView, so the layout must hold exactly that class, or a
   * subclass, under child_selector.
   */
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

  @NonNull
  @Override
  public ChannelEditorUserSelectorCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelEditorUserSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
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
    // On the first missing child view, id is left holding its ID for the error below.
    int id;
    missingId: {
      id = R.id.child_selector;
      // findChildViewById searches the views under rootView; a null result means no descendant
      // carries this ID, and control jumps straight to the error path.
      EditorChildSelectorView childSelector = ViewBindings.findChildViewById(rootView, id);
      if (childSelector == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Checked last, so if both layout and more_button are missing, the exception names layout,
      // not more_button.
      id = R.id.more_button;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // The three children come straight from the lookups; no nested bindings are built for this
      // cell.
      return new ChannelEditorUserSelectorCellBinding((ChannelEditorUserSelectorCell) rootView,
          childSelector, layout, moreButton);
    }
    // getResourceName turns the numeric ID left in id into its full resource name. That makes the
    // message readable without looking up the ID number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
