/*
 * Binds a child row of the routines index. The root is a RoutinesChildCell, and eight child views
 * are held as final fields. They include an add button, an avatar information view, a badge, three
 * text views, a content LinearLayout and a veilable icon. inflate turns the layout into a view
 * tree and hands it to bind. bind checks the eight IDs one at a time and throws a
 * NullPointerException naming the first missing one. No holder is built unless all eight are
 * found.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.badge.BadgeView;
import renlabex.ui.cell.AvatarInformationView;
import renlabex.ui.home.routines.child.RoutinesChildCell;
import renlabex.ui.skeleton.VeilableImageView;

/**
 * Binds routines_child_cell: a child row of the routines index.
 */
public final class RoutinesChildCellBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot with its RoutinesChildCell type.
   */
  @NonNull
  private final RoutinesChildCell rootView;

  @NonNull
  public final ImageButton add;

  @NonNull
  public final AvatarInformationView avatarInformationView;

  @NonNull
  public final BadgeView badge;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final VeilableImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RoutinesChildCellBinding(@NonNull RoutinesChildCell rootView, @NonNull ImageButton add, @NonNull AvatarInformationView avatarInformationView, @NonNull BadgeView badge, @NonNull TextView caption, @NonNull LinearLayout content, @NonNull VeilableImageView icon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.add = add;
    this.avatarInformationView = avatarInformationView;
    this.badge = badge;
    this.caption = caption;
    this.content = content;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RoutinesChildCell getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutinesChildCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutinesChildCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routines_child_cell, parent, false);
    // When attachToParent is true, the view is added as parent's last child, and parent must then
    // be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutinesChildCellBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      // Lookups run in field order, add first and title last. If add is present but badge and
      // caption are missing, the message names badge.
      id = R.id.add;
      ImageButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.avatar_information_view;
      AvatarInformationView avatarInformationView = ViewBindings.findChildViewById(rootView, id);
      if (avatarInformationView == null) {
        break missingId;
      }

      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      // The lookup returns whatever view has this ID. A view that is not a VeilableImageView
      // therefore fails this assignment with ClassCastException instead of being reported as
      // missing.
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      // The root is cast last, so a wrong root type shows up as ClassCastException only after all
      // eight child IDs have been found.
      return new RoutinesChildCellBinding((RoutinesChildCell) rootView, add, avatarInformationView, badge, caption, content, icon, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
