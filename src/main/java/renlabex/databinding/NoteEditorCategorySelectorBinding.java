/*
 * Gives typed access to the four views of a category selector layout: a button, a tag view, a
 * container and a text label. inflate attaches the layout's views directly to the supplied parent
 * and binds that parent, so getRoot returns the caller's own view group. bind checks the IDs in
 * order and throws a NullPointerException naming the first one not found.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.category.CategoryTagView;

public final class NoteEditorCategorySelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CategoryTagView categoryTagView;

  @NonNull
  public final LinearLayout categoryView;

  @NonNull
  public final TextView noCategoryTextView;

  private NoteEditorCategorySelectorBinding(@NonNull View rootView, @NonNull Button button,
      @NonNull CategoryTagView categoryTagView, @NonNull LinearLayout categoryView,
      @NonNull TextView noCategoryTextView) {
    this.rootView = rootView;
    this.button = button;
    this.categoryTagView = categoryTagView;
    this.categoryView = categoryView;
    this.noCategoryTextView = noCategoryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteEditorCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the layout can only be attached into an existing
    // group and bind then searches that same group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the views to parent; calling it again on the same parent adds
    // another set of these views.
    inflater.inflate(R.layout.note_editor_category_selector, parent);
    return bind(parent);
  }

  @NonNull
  public static NoteEditorCategorySelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.category_tag_view;
      // The cast to CategoryTagView comes from findChildViewById's generic return type, so a view
      // with this ID but of another class fails with ClassCastException here rather than with the
      // not-found error.
      CategoryTagView categoryTagView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTagView == null) {
        break missingId;
      }

      id = R.id.category_view;
      LinearLayout categoryView = ViewBindings.findChildViewById(rootView, id);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.no_category_text_view;
      TextView noCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (noCategoryTextView == null) {
        break missingId;
      }

      return new NoteEditorCategorySelectorBinding(rootView, button, categoryTagView, categoryView,
          noCategoryTextView);
    }
    // id still holds whichever of the four IDs failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
