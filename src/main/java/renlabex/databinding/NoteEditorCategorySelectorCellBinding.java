/*
 * Binds the cell layout whose top view is a NoteEditorCategorySelectorCell, exposing the selector
 * control and the ConstraintLayout found inside it. Both inflate overloads inflate without
 * attaching, optionally add the result to the parent afterwards, and pass the new root to bind.
 * bind looks up the two children, throws a NullPointerException on the first ID not found, and
 * casts the root to the cell type.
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
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorCell;
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlView;

public final class NoteEditorCategorySelectorCellBinding implements ViewBinding {
  /**
   * Typed as the cell class so getRoot returns it without a cast at the call site.
   */
  @NonNull
  private final NoteEditorCategorySelectorCell rootView;

  @NonNull
  public final NoteEditorCategorySelectorControlView categorySelector;

  @NonNull
  public final ConstraintLayout layout;

  private NoteEditorCategorySelectorCellBinding(@NonNull NoteEditorCategorySelectorCell rootView,
      @NonNull NoteEditorCategorySelectorControlView categorySelector,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.categorySelector = categorySelector;
    this.layout = layout;
  }

  @Override
  @NonNull
  public NoteEditorCategorySelectorCell getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditorCategorySelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteEditorCategorySelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout params for the root from parent
    // while leaving the attaching to the step below.
    View root = inflater.inflate(R.layout.note_editor_category_selector_cell, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so the
    // one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteEditorCategorySelectorCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_selector;
      NoteEditorCategorySelectorControlView categorySelector = ViewBindings.findChildViewById(rootView, id);
      if (categorySelector == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root of another class fails here with
      // ClassCastException.
      return new NoteEditorCategorySelectorCellBinding((NoteEditorCategorySelectorCell) rootView,
          categorySelector, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
