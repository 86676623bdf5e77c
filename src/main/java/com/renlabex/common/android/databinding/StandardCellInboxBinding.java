/*
 * Binds standard_cell_inbox, an InboxStandardCell root with seven children: an accessory
 * container, an avatar information view, date, icon, a ConstraintLayout, subtitle and title. Both
 * inflate overloads end in bind, which looks the children up in that order and throws naming the
 * first missing id. Callers then set content through these fields instead of searching the tree.
 */
package com.renlabex.common.android.databinding;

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

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.cell.AvatarInformationView;
import com.renlabex.common.android.ui.cell.InboxStandardCell;
import com.renlabex.common.android.ui.skeleton.VeilableImageView;

public final class StandardCellInboxBinding implements ViewBinding {
  @NonNull
  private final InboxStandardCell rootView;

  @NonNull
  public final FrameLayout accessoryContainer;

  @NonNull
  public final AvatarInformationView avatarInformationView;

  @NonNull
  public final TextView date;

  @NonNull
  public final VeilableImageView icon;

  /**
   * Holds the view with id layout; the field name differs from the id.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private StandardCellInboxBinding(@NonNull InboxStandardCell rootView,
      @NonNull FrameLayout accessoryContainer,
      @NonNull AvatarInformationView avatarInformationView, @NonNull TextView date,
      @NonNull VeilableImageView icon, @NonNull ConstraintLayout layout_2,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.avatarInformationView = avatarInformationView;
    this.date = date;
    this.icon = icon;
    this.layout_2 = layout_2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public InboxStandardCell getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardCellInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardCellInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps parent's layout parameters without adding the view; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.standard_cell_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardCellInboxBinding bind(@NonNull View rootView) {
    // The labeled block gives all lookups one failure exit: a null result breaks out with id
    // unchanged, so the exception names the first absent child in lookup order, e.g. date when
    // date and subtitle are both missing.
    int id;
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
      ConstraintLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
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

      // Casting comes after every lookup succeeds, so a root that is not an InboxStandardCell
      // fails with ClassCastException rather than the missing-view message.
      return new StandardCellInboxBinding((InboxStandardCell) rootView, accessoryContainer,
          avatarInformationView, date, icon, layout_2, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
