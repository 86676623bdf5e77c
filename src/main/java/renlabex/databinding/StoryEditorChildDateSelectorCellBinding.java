/*
 * Inflates the story_editor_child_date_selector_cell layout, or binds one already inflated. It
 * keeps typed references to the cell root, a child selector, a date field, that field's input
 * container and an inner layout. Both inflate overloads pass the root to bind, which searches for
 * the four children by id in turn and throws with the name of the first one absent. As a result
 * every field of a built instance is non-null.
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
import renlabex.ui.editor.common.EditorChildSelectorView;
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildDateSelectorCell;

public final class StoryEditorChildDateSelectorCellBinding implements ViewBinding {
  @NonNull
  private final StoryEditorChildDateSelectorCell rootView;

  @NonNull
  public final EditorChildSelectorView childSelector;

  @NonNull
  public final MaterialAutoCompleteTextView date;

  @NonNull
  public final TextInputLayout dateContainer;

  /**
   * Bound from the view with id layout; the field name layout_2 stays as declared.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  private StoryEditorChildDateSelectorCellBinding(@NonNull StoryEditorChildDateSelectorCell rootView,
      @NonNull EditorChildSelectorView childSelector,
      @NonNull MaterialAutoCompleteTextView date, @NonNull TextInputLayout dateContainer,
      @NonNull ConstraintLayout layout2) {
    this.rootView = rootView;
    this.childSelector = childSelector;
    this.date = date;
    this.dateContainer = dateContainer;
    this.layout_2 = layout2;
  }

  @Override
  @NonNull
  public StoryEditorChildDateSelectorCell getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryEditorChildDateSelectorCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryEditorChildDateSelectorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the cell root is returned directly, with parent used only for layout
    // params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.story_editor_child_date_selector_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryEditorChildDateSelectorCellBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the id that failed. With child_selector
    // and date found but date_container absent, the message names date_container and layout is not
    // searched.
    missingId: {
      id = R.id.child_selector;
      EditorChildSelectorView childSelector = ViewBindings.findChildViewById(rootView, id);
      if (childSelector == null) {
        break missingId;
      }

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
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // The root view must be a StoryEditorChildDateSelectorCell, or this cast throws.
      return new StoryEditorChildDateSelectorCellBinding((StoryEditorChildDateSelectorCell) rootView,
          childSelector, date, dateContainer, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
