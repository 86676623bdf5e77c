/*
 * Inflates the story_activity_detail_cell layout, or binds one already inflated, and keeps typed
 * references to the cell root and six children. Both inflate overloads hand the root to bind. bind
 * finds each child by id in a fixed order and throws on the first absent one, so every field of a
 * built instance is non-null.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.ui.skeleton.VeilableImageView;
import renlabex.R;
import renlabex.ui.story.activity.StoryActivityDetailCell;

public final class StoryActivityDetailCellBinding implements ViewBinding {
  @NonNull
  private final StoryActivityDetailCell rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView date;

  @NonNull
  public final VeilableImageView icon;

  /**
   * Bound from the view with id layout. The field keeps the name layout_2, while the constructor
   * parameter is layout2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private StoryActivityDetailCellBinding(@NonNull StoryActivityDetailCell rootView,
      @NonNull Barrier barrier, @NonNull TextView date, @NonNull VeilableImageView icon,
      @NonNull ConstraintLayout layout2, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.date = date;
    this.icon = icon;
    this.layout_2 = layout2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public StoryActivityDetailCell getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryActivityDetailCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryActivityDetailCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the cell root itself, and parent, when present, still provides
    // layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.story_activity_detail_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryActivityDetailCellBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the missing view. With barrier,
    // date and icon found but layout absent, the exception names layout, and subtitle and title
    // are not searched.
    missingId: {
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

      // rootView must itself be a StoryActivityDetailCell, or the cast throws.
      return new StoryActivityDetailCellBinding((StoryActivityDetailCell) rootView, barrier, date,
          icon, layout2, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
