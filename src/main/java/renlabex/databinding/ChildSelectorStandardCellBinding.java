/*
 * Binds a ChildSelectorStandardCell root and its six required children: an accessory FrameLayout,
 * an AvatarInformationView, a VeilableImageView icon, a ConstraintLayout and two TextViews.
 * inflate creates the child_selector_standard_cell layout and passes its root to bind. bind checks
 * the children one at a time in a fixed order, and the first one missing ends the sequence with an
 * exception. The result holds direct references, so callers never repeat the ID lookups.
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
import renlabex.ui.cell.AvatarInformationView;
import renlabex.ui.skeleton.VeilableImageView;
import renlabex.ui.userSelector.childSelector.ChildSelectorStandardCell;

public final class ChildSelectorStandardCellBinding implements ViewBinding {
  @NonNull
  private final ChildSelectorStandardCell rootView;

  /**
   * The FrameLayout meant to hold accessory content; this binding only exposes it and never adds
   * anything to it.
   */
  @NonNull
  public final FrameLayout accessoryContainer;

  /**
   * The only child that sets this cell apart from the classroom selector cell, which has the other
   * five under the same IDs.
   */
  @NonNull
  public final AvatarInformationView avatarInformationView;

  @NonNull
  public final VeilableImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ChildSelectorStandardCellBinding(@NonNull ChildSelectorStandardCell rootView,
      @NonNull FrameLayout accessoryContainer,
      @NonNull AvatarInformationView avatarInformationView, @NonNull VeilableImageView icon,
      @NonNull ConstraintLayout layout, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.avatarInformationView = avatarInformationView;
    this.icon = icon;
    this.layout = layout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  @Override
  public ChildSelectorStandardCell getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildSelectorStandardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildSelectorStandardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.child_selector_standard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildSelectorStandardCellBinding bind(@NonNull View rootView) {
    // On the first missing child view, id is left holding its ID for the error below.
    int id;
    // Lookup order is accessory_container, avatar_information_view, icon, layout, subtitle, title.
    // If, say, icon and title are both absent, id stops at R.id.icon and only icon is named in the
    // exception.
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.avatar_information_view;
      AvatarInformationView avatarInformationView = ViewBindings.findChildViewById(rootView, id);
      if (avatarInformationView == null) {
        break missingId;
      }

      id = R.id.icon;
      // A view found under this ID but of another class fails in findChildViewById's generic
      // return with ClassCastException, not with the missing-view error.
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

      // Every local here is non-null, which matches the @NonNull annotations on the fields; the
      // root cast is the last step that can throw.
      return new ChildSelectorStandardCellBinding((ChildSelectorStandardCell) rootView,
          accessoryContainer, avatarInformationView, icon, layout, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
