/*
 * Binds the editor_toolbar layout, whose root is an EditorToolbar, and resolves its included
 * action item container into a nested binding. inflate builds the tree and calls bind, which finds
 * the container by id and hands it to EditorToolbarItemContainerBinding.bind before constructing
 * this binding.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.common.toolbar.EditorToolbar;

/**
 * Binds editor_toolbar: the editor toolbar with its included item container.
 */
public final class EditorToolbarBinding implements ViewBinding {
  @NonNull
  private final EditorToolbar rootView;

  /**
   * A nested binding, built in bind from the view with id action_item_container.
   */
  @NonNull
  public final EditorToolbarItemContainerBinding actionItemContainer;

  private EditorToolbarBinding(@NonNull EditorToolbar rootView, @NonNull EditorToolbarItemContainerBinding actionItemContainer) {
    this.rootView = rootView;
    this.actionItemContainer = actionItemContainer;
  }

  @Override
  @NonNull
  public EditorToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.editor_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorToolbarBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.action_item_container;
      // Only a plain View is needed here, since typed access comes from the nested binding built
      // next.
      View actionItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionItemContainer == null) {
        break missingId;
      }
      EditorToolbarItemContainerBinding binding_actionItemContainer = EditorToolbarItemContainerBinding.bind(actionItemContainer);

      // The cast throws ClassCastException if the layout root is not an EditorToolbar.
      return new EditorToolbarBinding((EditorToolbar) rootView, binding_actionItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
