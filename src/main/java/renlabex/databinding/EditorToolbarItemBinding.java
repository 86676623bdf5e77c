/*
 * Binds the editor_toolbar_item layout, whose root is an EditorToolbarItem, exposing its single
 * MaterialButton. inflate creates the view tree without attaching it, optionally adds it to the
 * parent, then calls bind, which finds the button by id and throws NullPointerException with the
 * id's resource name when it is absent.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import renlabex.R;
import renlabex.ui.editor.common.toolbar.item.EditorToolbarItem;

/**
 * Binds editor_toolbar_item: the button of one toolbar item.
 */
public final class EditorToolbarItemBinding implements ViewBinding {
  @NonNull
  private final EditorToolbarItem rootView;

  /**
   * Must be a MaterialButton in the layout; another view type with id button fails the assignment
   * in bind.
   */
  @NonNull
  public final MaterialButton button;

  private EditorToolbarItemBinding(@NonNull EditorToolbarItem rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public EditorToolbarItem getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorToolbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.editor_toolbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorToolbarItemBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing button is reported before a wrong root
      // type.
      return new EditorToolbarItemBinding((EditorToolbarItem) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
