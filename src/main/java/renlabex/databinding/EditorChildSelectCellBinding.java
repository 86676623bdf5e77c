/*
 * Binds the editor_child_select_cell layout, rooted at an EditorChildSelectCell that contains an
 * EditorChildSelectorView and a ConstraintLayout. inflate creates the tree unattached, optionally
 * adds it to the parent, and calls bind, which finds both children by id and throws naming the
 * first one absent.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.common.EditorChildSelectCell;
import renlabex.ui.editor.common.EditorChildSelectorView;

public final class EditorChildSelectCellBinding implements ViewBinding {
  @NonNull
  private final EditorChildSelectCell rootView;

  /**
   * Typed as the custom EditorChildSelectorView, so the layout's child_select_control element must
   * be that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditorChildSelectorView childSelectControl;

  @NonNull
  public final ConstraintLayout layout;

  private EditorChildSelectCellBinding(@NonNull EditorChildSelectCell rootView,
      @NonNull EditorChildSelectorView childSelectControl, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.childSelectControl = childSelectControl;
    this.layout = layout;
  }

  @Override
  @NonNull
  public EditorChildSelectCell getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorChildSelectCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorChildSelectCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params for it even when the view is not
    // attached.
    View root = inflater.inflate(R.layout.editor_child_select_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChildSelectCellBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its id.
    int id;
    // child_select_control is checked before layout, so when both are missing the message names
    // child_select_control.
    missingId: {
      id = R.id.child_select_control;
      EditorChildSelectorView childSelectControl = ViewBindings.findChildViewById(rootView, id);
      if (childSelectControl == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new EditorChildSelectCellBinding((EditorChildSelectCell) rootView, childSelectControl,
          layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
