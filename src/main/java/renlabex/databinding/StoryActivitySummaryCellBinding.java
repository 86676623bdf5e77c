/*
 * Inflates the story_activity_summary_cell layout, or binds one already inflated, and keeps typed
 * references to the cell root and five children. Both inflate paths end in bind. bind looks up
 * each child by id and stops at the first one missing, so a built instance holds no null field.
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
import renlabex.ui.story.activity.StoryActivitySummaryCell;

public final class StoryActivitySummaryCellBinding implements ViewBinding {
  @NonNull
  private final StoryActivitySummaryCell rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final VeilableImageView icon;

  /**
   * Filled from the view whose id is layout; the name layout_2 is kept as declared.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private StoryActivitySummaryCellBinding(@NonNull StoryActivitySummaryCell rootView,
      @NonNull Barrier barrier, @NonNull VeilableImageView icon, @NonNull ConstraintLayout layout2,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.icon = icon;
    this.layout_2 = layout2;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public StoryActivitySummaryCell getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryActivitySummaryCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryActivitySummaryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the cell root itself, with layout params taken from
    // parent if one is given. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.story_activity_summary_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryActivitySummaryCellBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each search, so the message names the first absent child in the order
    // barrier, icon, layout, subtitle, title. If icon is missing, id holds R.id.icon and the last
    // three are never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      // The cast requires the root to be a StoryActivitySummaryCell.
      return new StoryActivitySummaryCellBinding((StoryActivitySummaryCell) rootView, barrier, icon,
          layout2, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
