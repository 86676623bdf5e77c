/*
 * Binds the editor_toolbar_color_picker layout, whose root is an EditorToolbarColorPicker,
 * exposing its close button and the LinearLayout palette. inflate creates the tree and passes the
 * root to bind, which looks up close_button and then color_palette and builds the binding only
 * when both are present, throwing with the first absent id's name otherwise.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.story.toolbar.color.picker.EditorToolbarColorPicker;

/**
 * Binds editor_toolbar_color_picker: the palette of swatch buttons and its close button.
 */
public final class EditorToolbarColorPickerBinding implements ViewBinding {
  @NonNull
  private final EditorToolbarColorPicker rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Typed as LinearLayout, so the view with id color_palette must be one or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout colorPalette;

  private EditorToolbarColorPickerBinding(@NonNull EditorToolbarColorPicker rootView, @NonNull ImageButton closeButton, @NonNull LinearLayout colorPalette) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.colorPalette = colorPalette;
  }

  @Override
  @NonNull
  public EditorToolbarColorPicker getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorToolbarColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorToolbarColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root, not the parent; attaching follows only when
    // requested.
    View root = inflater.inflate(R.layout.editor_toolbar_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorToolbarColorPickerBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.close_button;
      // close_button is checked first, so with both views absent the exception names close_button.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.color_palette;
      LinearLayout colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      return new EditorToolbarColorPickerBinding((EditorToolbarColorPicker) rootView, closeButton, colorPalette);
    }
    // Reached only by a break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
