/*
 * Binds the accessory of a classroom row: a RoutinesClassroomCellAccessoryView root holding an
 * icon ImageView and a title TextView. Both inflate paths end in bind. bind looks up icon, then
 * title, and builds the holder only when both exist. Otherwise it throws a NullPointerException
 * naming the missing ID.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.home.routines.classroom.RoutinesClassroomCellAccessoryView;

/**
 * Binds routines_classroom_cell_accessory_view: the icon and count of a classroom row accessory.
 */
public final class RoutinesClassroomCellAccessoryViewBinding implements ViewBinding {
  /**
   * getRoot returns this with its RoutinesClassroomCellAccessoryView type, and bind's cast
   * requires the layout root to be of that class.
   */
  @NonNull
  private final RoutinesClassroomCellAccessoryView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private RoutinesClassroomCellAccessoryViewBinding(@NonNull RoutinesClassroomCellAccessoryView rootView, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public RoutinesClassroomCellAccessoryView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutinesClassroomCellAccessoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutinesClassroomCellAccessoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routines_classroom_cell_accessory_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutinesClassroomCellAccessoryViewBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // icon is checked before title, so when both are missing the message names icon.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RoutinesClassroomCellAccessoryViewBinding((RoutinesClassroomCellAccessoryView) rootView, icon, title);
    }
    // id holds the failed lookup. getResourceName turns it into the full package:type/entry name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
