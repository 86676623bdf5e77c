/*
 * Binds the editor_toolbar_color_picker_swatch_button layout, whose root is an
 * EditorToolbarColorPickerSwatchButton, exposing two ImageViews: the checkmark and the swatch.
 * inflate builds the tree and passes its root to bind, which resolves checkmark before swatch and
 * constructs the binding only when both resolve; a missing one raises NullPointerException naming
 * its resource.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.story.toolbar.color.picker.EditorToolbarColorPickerSwatchButton;

/**
 * Binds editor_toolbar_color_picker_swatch_button: one colour swatch and its selection checkmark.
 */
public final class EditorToolbarColorPickerSwatchButtonBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the inflated root to be an
   * EditorToolbarColorPickerSwatchButton.
   */
  @NonNull
  private final EditorToolbarColorPickerSwatchButton rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final ImageView swatch;

  private EditorToolbarColorPickerSwatchButtonBinding(@NonNull EditorToolbarColorPickerSwatchButton rootView, @NonNull ImageView checkmark, @NonNull ImageView swatch) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.swatch = swatch;
  }

  @Override
  @NonNull
  public EditorToolbarColorPickerSwatchButton getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorToolbarColorPickerSwatchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller adds the returned root where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorToolbarColorPickerSwatchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editor_toolbar_color_picker_swatch_button, parent, false);
    // addView runs on parent only here, so a true attachToParent with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorToolbarColorPickerSwatchButtonBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // If only swatch is missing, id has moved on to R.id.swatch and the message names swatch.
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.swatch;
      ImageView swatch = ViewBindings.findChildViewById(rootView, id);
      if (swatch == null) {
        break missingId;
      }

      return new EditorToolbarColorPickerSwatchButtonBinding((EditorToolbarColorPickerSwatchButton) rootView, checkmark, swatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
