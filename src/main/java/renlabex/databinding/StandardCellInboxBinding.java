/*
 * Binds the standard_cell_inbox layout, an InboxStandardCell root with seven required children: an
 * accessory container, an avatar information view, a date, an icon, a ConstraintLayout, and title
 * and subtitle texts. inflate creates the tree, and bind checks each child in turn, throwing with
 * the resource name of the first one that is absent. Only when all seven resolve is the root cast
 * and the binding built. layout_2 and layout then share one ConstraintLayout.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.cell.AvatarInformationView;
import renlabex.ui.cell.InboxStandardCell;
import renlabex.ui.skeleton.VeilableImageView;

public final class StandardCellInboxBinding implements ViewBinding {
  private final InboxStandardCell rootView;

  public final FrameLayout accessoryContainer;

  public final AvatarInformationView avatarInformationView;

  public final TextView date;

  public final VeilableImageView icon;

  public final ConstraintLayout layout_2;

  /** The same view as layout_2, under the name the views read. */
  public final ConstraintLayout layout;

  public final TextView subtitle;

  public final TextView title;

  private StandardCellInboxBinding(InboxStandardCell rootView, FrameLayout accessoryContainer,
      AvatarInformationView avatarInformationView, TextView date, VeilableImageView icon,
      ConstraintLayout layout, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.avatarInformationView = avatarInformationView;
    this.date = date;
    this.icon = icon;
    this.layout_2 = layout;
    // Alias of layout_2, assigned after it so both fields reference the same view.
    this.layout = this.layout_2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public InboxStandardCell getRoot() {
    return rootView;
  }

  public static StandardCellInboxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StandardCellInboxBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so only the parent's layout params are applied here; the explicit
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.standard_cell_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StandardCellInboxBinding bind(View rootView) {
    // A missing child breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookup order matters for error reports: if date and title were both absent, date is
      // reached first, so the message names date.
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, R.id.accessory_container);
      if (accessoryContainer == null) {
        id = R.id.accessory_container;
        break missingId;
      }
      AvatarInformationView avatarInformationView = ViewBindings.findChildViewById(rootView, R.id.avatar_information_view);
      if (avatarInformationView == null) {
        id = R.id.avatar_information_view;
        break missingId;
      }
      TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
      if (date == null) {
        id = R.id.date;
        break missingId;
      }
      VeilableImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, R.id.layout);
      if (layout == null) {
        id = R.id.layout;
        break missingId;
      }
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The root cast happens only after all seven lookups succeed, so a root of the wrong class
      // raises ClassCastException instead of a missing-view error.
      return new StandardCellInboxBinding((InboxStandardCell) rootView, accessoryContainer, avatarInformationView, date, icon, layout, subtitle, title);
    }
    // Resources.getResourceName yields a package:id/entry string, for example one ending in
    // id/avatar_information_view, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
