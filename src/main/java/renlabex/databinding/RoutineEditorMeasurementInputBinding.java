/*
 * Binds the routine_editor_measurement_input layout, whose root is a RoutineEditorMeasurementView.
 * The binding exposes an input cell, a dropdown text field inside its TextInputLayout, and an
 * EditorEditText. inflate inflates the layout detached, adds it to the parent if asked, and calls
 * bind. bind looks up the four children by ID in a fixed order, stops at the first one missing,
 * and casts the root only after all of them are found.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import renlabex.R;
import renlabex.ui.editor.common.EditorEditText;
import renlabex.ui.editor.routine.RoutineEditorMeasurementInputCell;
import renlabex.ui.editor.routine.RoutineEditorMeasurementView;

public final class RoutineEditorMeasurementInputBinding implements ViewBinding {
  @NonNull
  private final RoutineEditorMeasurementView rootView;

  @NonNull
  public final RoutineEditorMeasurementInputCell inputCell;

  /**
   * Found by its own ID, independently of optionContainer, so both IDs must be present even though
   * the two views belong together.
   */
  @NonNull
  public final MaterialAutoCompleteTextView option;

  @NonNull
  public final TextInputLayout optionContainer;

  @NonNull
  public final EditorEditText text;

  private RoutineEditorMeasurementInputBinding(@NonNull RoutineEditorMeasurementView rootView,
      @NonNull RoutineEditorMeasurementInputCell inputCell,
      @NonNull MaterialAutoCompleteTextView option, @NonNull TextInputLayout optionContainer,
      @NonNull EditorEditText text) {
    this.rootView = rootView;
    this.inputCell = inputCell;
    this.option = option;
    this.optionContainer = optionContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public RoutineEditorMeasurementView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutineEditorMeasurementInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Adding to the parent happens before bind, so a failing bind still leaves the inflated view
   * attached when attachToParent is true.
   */
  @NonNull
  public static RoutineEditorMeasurementInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routine_editor_measurement_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutineEditorMeasurementInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    // The lookup order (input_cell, option, option_container, text) decides which ID is reported
    // when several are missing. For example, if option_container and text are both absent, id
    // stops at option_container.
    missingId: {
      id = R.id.input_cell;
      RoutineEditorMeasurementInputCell inputCell = ViewBindings.findChildViewById(rootView, id);
      if (inputCell == null) {
        break missingId;
      }

      id = R.id.option;
      MaterialAutoCompleteTextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.option_container;
      TextInputLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.text;
      EditorEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting last means a root of the wrong type throws ClassCastException only after all four
      // children were found.
      return new RoutineEditorMeasurementInputBinding((RoutineEditorMeasurementView) rootView, inputCell, option, optionContainer, text);
    }
    // id is the ID of the first missing child, turned into a name of the form
    // package:id/option_container for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
