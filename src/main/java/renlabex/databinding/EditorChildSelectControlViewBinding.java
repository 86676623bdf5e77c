/*
 * Binds the editor_child_select_control_view layout, a FrameLayout holding an avatars
 * LinearLayout, a Button, display name and text TextViews, and an empty_children ImageView.
 * inflate produces the tree and bind resolves all five children by id, returning a binding only
 * when every one is found. A missing child ends the lookup at once and the exception names its
 * resource.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

public final class EditorChildSelectControlViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Public fields are final and set once in the constructor, so each always refers to the view
   * found during bind for this tree.
   */
  @NonNull
  public final LinearLayout avatarsContainer;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView emptyChildren;

  @NonNull
  public final TextView text;

  private EditorChildSelectControlViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout avatarsContainer, @NonNull Button button,
      @NonNull TextView displayName, @NonNull ImageView emptyChildren, @NonNull TextView text) {
    this.rootView = rootView;
    this.avatarsContainer = avatarsContainer;
    this.button = button;
    this.displayName = displayName;
    this.emptyChildren = emptyChildren;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorChildSelectControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorChildSelectControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout's own root; addView then
    // attaches it only on request, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.editor_child_select_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorChildSelectControlViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its id.
    int id;
    // The five lookups run in field order; for example, if avatars_container and button resolve
    // but display_name does not, the checks on empty_children and text are skipped and the message
    // names display_name.
    missingId: {
      id = R.id.avatars_container;
      LinearLayout avatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarsContainer == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.empty_children;
      ImageView emptyChildren = ViewBindings.findChildViewById(rootView, id);
      if (emptyChildren == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new EditorChildSelectControlViewBinding((FrameLayout) rootView, avatarsContainer,
          button, displayName, emptyChildren, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
