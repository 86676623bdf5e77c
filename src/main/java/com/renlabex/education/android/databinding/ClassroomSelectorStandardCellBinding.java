/*
 * Binds the classroom_selector_standard_cell layout: a ClassroomSelectorStandardCell root with an
 * accessory FrameLayout, a VeilableImageView icon, a ConstraintLayout, and title and subtitle
 * TextViews. It has the same children as ChildSelectorStandardCellBinding minus the avatar view,
 * and the same flow: inflate detached, attach if asked, then bind, which fills all five fields or
 * throws.
 */
package com.renlabex.education.android.databinding;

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

import com.renlabex.common.android.ui.skeleton.VeilableImageView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorStandardCell;

public final class ClassroomSelectorStandardCellBinding implements ViewBinding {
  @NonNull
  private final ClassroomSelectorStandardCell rootView;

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

  @Override
  @NonNull
  public ClassroomSelectorStandardCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomSelectorStandardCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout params are not applied, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomSelectorStandardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.classroom_selector_standard_cell, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps the root itself
    // rather than the parent as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomSelectorStandardCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are five lookups in field order, and the first absent id ends the block; if only title
    // is missing, the message names title after four successful lookups.
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      // The result is cast to VeilableImageView on assignment, so a view of a different class
      // under icon throws ClassCastException.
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
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ClassroomSelectorStandardCellBinding((ClassroomSelectorStandardCell) rootView,
          accessoryContainer, icon, layout, subtitle, title);
    }
    // Only reached through a break, never after the return, so id always refers to a missing view
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
