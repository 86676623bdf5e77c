/*
 * Binds a ClassroomSelectorStandardCell root and its five required children: an accessory
 * FrameLayout, a VeilableImageView icon, a ConstraintLayout, and subtitle and title TextViews.
 * bind resolves them in a fixed order and returns a binding only if all are found. Otherwise it
 * raises NullPointerException with the full resource name of the first absent child.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.skeleton.VeilableImageView;
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorStandardCell;

public final class ClassroomSelectorStandardCellBinding implements ViewBinding {
  @NonNull
  private final ClassroomSelectorStandardCell rootView;

  /**
   * Exposed only as a container; this binding does not fill it or check what it holds.
   */
  @NonNull
  public final FrameLayout accessoryContainer;

  @NonNull
  public final VeilableImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ClassroomSelectorStandardCellBinding(@NonNull ClassroomSelectorStandardCell rootView,
      @NonNull FrameLayout accessoryContainer, @NonNull VeilableImageView icon,
      @NonNull ConstraintLayout layout, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.icon = icon;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  @Override
  public ClassroomSelectorStandardCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomSelectorStandardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomSelectorStandardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classroom_selector_standard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomSelectorStandardCellBinding bind(@NonNull View rootView) {
    // On the first missing child view, id is left holding its ID for the error below.
    int id;
    // The sequence runs accessory_container, icon, layout, subtitle, title. For example, a layout
    // with everything but subtitle and title reports subtitle, because id still holds
    // R.id.subtitle when the break happens.
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      // The icon is a VeilableImageView, so a plain ImageView under this ID throws
      // ClassCastException rather than taking the missing-view path.
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // The last lookup; if it succeeds, every field the constructor needs is non-null.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type goes unnoticed
      // until then.
      return new ClassroomSelectorStandardCellBinding((ClassroomSelectorStandardCell) rootView,
          accessoryContainer, icon, layout, subtitle, title);
    }
    // Runs only after a break, when id names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
