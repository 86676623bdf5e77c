/*
 * Binds the editor_child_select_cell layout, whose root is an EditorChildSelectCell, to its child
 * selector control and to a ConstraintLayout found under the layout ID. inflate funnels into bind,
 * which looks up both children in order and either returns the holder or throws naming the first
 * ID it could not find.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.common.EditorChildSelectCell;
import com.renlabex.education.android.ui.editor.common.EditorChildSelectorView;

public final class EditorChildSelectCellBinding implements ViewBinding {
  @NonNull
  private final EditorChildSelectCell rootView;

  @NonNull
  public final EditorChildSelectorView childSelectControl;

  /**
   * Looked up by R.id.layout, not by an ID matching this field's name.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  private EditorChildSelectCellBinding(@NonNull EditorChildSelectCell rootView,
      @NonNull EditorChildSelectorView childSelectControl, @NonNull ConstraintLayout layout_2) {
    this.rootView = rootView;
    this.childSelectControl = childSelectControl;
    this.layout_2 = layout_2;
  }

  @NonNull
  @Override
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
    // The parent supplies layout params only; attachment is explicit below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.editor_child_select_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChildSelectCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that the error after the block reports the first missing
    // view. If child_select_control is present but layout is not, the message names layout.
    missingId: {
      id = R.id.child_select_control;
      EditorChildSelectorView childSelectControl = ViewBindings.findChildViewById(rootView, id);
      if (childSelectControl == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root of another type throws ClassCastException
      // here even after both children were found.
      return new EditorChildSelectCellBinding((EditorChildSelectCell) rootView, childSelectControl,
          layout_2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
