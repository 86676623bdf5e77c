/*
 * Binds the item_view_classroom_selector layout, whose root is a ClassroomSelectorItemView holding
 * one TextView, name. inflate creates the view tree and passes its root to bind, and bind can also
 * be called directly on a root the caller already has. bind builds the binding only when name is
 * found; otherwise it throws a NullPointerException naming the missing id.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorItemView;

public final class ItemViewClassroomSelectorBinding implements ViewBinding {
  @NonNull
  private final ClassroomSelectorItemView rootView;

  @NonNull
  public final TextView name;

  private ItemViewClassroomSelectorBinding(@NonNull ClassroomSelectorItemView rootView,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public ClassroomSelectorItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewClassroomSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewClassroomSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than by the inflater. That way
    // bind always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.item_view_classroom_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewClassroomSelectorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // With a single required child the block has one exit: a missing name breaks to the
    // resource-name lookup below.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ClassroomSelectorItemView. Any other root type
      // throws ClassCastException.
      return new ItemViewClassroomSelectorBinding((ClassroomSelectorItemView) rootView, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
