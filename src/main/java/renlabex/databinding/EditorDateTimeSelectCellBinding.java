/*
 * Gives typed access to a date field and a time field, each inside its own TextInputLayout, plus a
 * ConstraintLayout, within the editor_date_time_select_cell layout rooted at an
 * EditorDateTimeSelectCell. inflate reads the layout and may add it to a parent before handing the
 * root to bind. bind resolves the five children in a fixed order and builds the holder only if all
 * are found; otherwise it throws naming the first missing ID.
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

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import renlabex.R;
import renlabex.ui.editor.common.EditorDateTimeSelectCell;

public final class EditorDateTimeSelectCellBinding implements ViewBinding {
  @NonNull
  private final EditorDateTimeSelectCell rootView;

  @NonNull
  public final MaterialAutoCompleteTextView date;

  @NonNull
  public final TextInputLayout dateContainer;

  /**
   * Found by R.id.layout rather than by an ID matching this field's name.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final MaterialAutoCompleteTextView time;

  @NonNull
  public final TextInputLayout timeContainer;

  private EditorDateTimeSelectCellBinding(@NonNull EditorDateTimeSelectCell rootView,
      @NonNull MaterialAutoCompleteTextView date, @NonNull TextInputLayout dateContainer,
      @NonNull ConstraintLayout layout_2, @NonNull MaterialAutoCompleteTextView time,
      @NonNull TextInputLayout timeContainer) {
    this.rootView = rootView;
    this.date = date;
    this.dateContainer = dateContainer;
    this.layout_2 = layout_2;
    this.time = time;
    this.timeContainer = timeContainer;
  }

  @NonNull
  @Override
  public EditorDateTimeSelectCell getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorDateTimeSelectCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorDateTimeSelectCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params. The root is attached below only on request, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.editor_date_time_select_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorDateTimeSelectCellBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned ahead of every lookup, so the break leaves it on the failing one. With date
    // and date_container present but layout missing, the message names layout and the time lookups
    // are skipped.
    missingId: {
      id = R.id.date;
      MaterialAutoCompleteTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_container;
      TextInputLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.time;
      MaterialAutoCompleteTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_container;
      TextInputLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      // The root is cast without any ID check, so a root of another class throws
      // ClassCastException here.
      return new EditorDateTimeSelectCellBinding((EditorDateTimeSelectCell) rootView, date,
          dateContainer, layout_2, time, timeContainer);
    }
    // Only reached by break; the stored ID is turned into its full resource name so the exception
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
