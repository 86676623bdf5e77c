/*
 * Binds a classroom row of the routines index. The root is a RoutinesClassroomCell with an
 * accessory FrameLayout, a veilable icon, a ConstraintLayout, and subtitle and title texts.
 * inflate creates the view tree and passes it to bind, which looks up the five children in order.
 * The holder is built only when each child is present. A missing child ends the lookups with a
 * NullPointerException naming its ID, so a partial holder is never returned.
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
import renlabex.ui.home.routines.classroom.RoutinesClassroomCell;
import renlabex.ui.skeleton.VeilableImageView;

/**
 * Binds routines_classroom_cell: a classroom row of the routines index.
 */
public final class RoutinesClassroomCellBinding implements ViewBinding {
  @NonNull
  private final RoutinesClassroomCell rootView;

  /**
   * A FrameLayout under the row. This class only finds it and places nothing in it.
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

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private RoutinesClassroomCellBinding(@NonNull RoutinesClassroomCell rootView, @NonNull FrameLayout accessoryContainer, @NonNull VeilableImageView icon, @NonNull ConstraintLayout layout, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.icon = icon;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RoutinesClassroomCell getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutinesClassroomCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutinesClassroomCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. attachToParent decides separately whether addView
    // runs, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.routines_classroom_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutinesClassroomCellBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      // The lookup returns whatever view has this ID. A view of another class fails this
      // assignment with ClassCastException instead of being reported as missing.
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

      return new RoutinesClassroomCellBinding((RoutinesClassroomCell) rootView, accessoryContainer, icon, layout, subtitle, title);
    }
    // For example, if every view but subtitle is present, id was last set to subtitle, and its
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
