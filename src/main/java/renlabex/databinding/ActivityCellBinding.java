/*
 * View binding for the activity_cell layout, rooted at an ActivityCell, that exposes seven
 * required children: the avatar information view, barrier, date, icon, layout, subtitle and title.
 * inflate() creates the layout, attaches it to parent only when asked, and calls bind(). bind()
 * searches for each child in a fixed order inside a labeled block. The first missing ID breaks out
 * of the block and is reported by resource name in a NullPointerException. The constructor stores
 * the layout view in both layout_2 and layout, so both fields always refer to the same object.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.activity.ActivityCell;
import renlabex.ui.cell.AvatarInformationView;
import renlabex.ui.skeleton.VeilableImageView;

public final class ActivityCellBinding implements ViewBinding {
  private final ActivityCell rootView;

  public final AvatarInformationView avatarInformationView;

  public final Barrier barrier;

  public final TextView date;

  public final VeilableImageView icon;

  public final ConstraintLayout layout_2;

  /** The same view as layout_2, under the name the cell itself reads. */
  public final ConstraintLayout layout;

  public final TextView subtitle;

  public final TextView title;

  private ActivityCellBinding(ActivityCell rootView,
      AvatarInformationView avatarInformationView, Barrier barrier,
      TextView date, VeilableImageView icon,
      ConstraintLayout layout_2, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.avatarInformationView = avatarInformationView;
    this.barrier = barrier;
    this.date = date;
    this.icon = icon;
    this.layout_2 = layout_2;
    this.layout = layout_2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public ActivityCell getRoot() {
    return rootView;
  }

  public static ActivityCellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added afterwards. parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCellBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookup order is avatar_information_view, barrier, date, icon, layout, subtitle, title. When
    // several views are missing, the earliest one in this order is named in the error.
    missingId: {
      id = R.id.avatar_information_view;
      AvatarInformationView avatarInformationView = ViewBindings.findChildViewById(rootView, id);
      if (avatarInformationView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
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

      // This is reached only when all seven lookups succeed. Passing layout2 once fills both
      // layout fields through the constructor.
      return new ActivityCellBinding((ActivityCell) rootView, avatarInformationView, barrier, date,
          icon, layout2, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
