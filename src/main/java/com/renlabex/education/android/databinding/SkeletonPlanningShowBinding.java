/*
 * Binds the skeleton_planning_show layout, rooted at a StoryEditorSkeletonView, to six required
 * children: a VeilableImageView avatar, four plain placeholder views, and a VeilLayout veil. The
 * inflate overloads inflate detached, attach on request and then call bind. bind resolves the ids
 * in a fixed order and constructs the binding only when all six are found. The
 * NullPointerException names the first absent id in that order, and no partly filled binding is
 * ever returned.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.ui.skeleton.VeilLayout;
import com.renlabex.common.android.ui.skeleton.VeilableImageView;
import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.editor.story.StoryEditorSkeletonView;

public final class SkeletonPlanningShowBinding implements ViewBinding {
  @NonNull
  private final StoryEditorSkeletonView rootView;

  @NonNull
  public final VeilableImageView avatar;

  /**
   * body, displayName, divider and title are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View body;

  @NonNull
  public final View displayName;

  @NonNull
  public final View divider;

  @NonNull
  public final View title;

  @NonNull
  public final VeilLayout veil;

  private SkeletonPlanningShowBinding(@NonNull StoryEditorSkeletonView rootView,
      @NonNull VeilableImageView avatar, @NonNull View body, @NonNull View displayName,
      @NonNull View divider, @NonNull View title, @NonNull VeilLayout veil) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.body = body;
    this.displayName = displayName;
    this.divider = divider;
    this.title = title;
    this.veil = veil;
  }

  @Override
  @NonNull
  public StoryEditorSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonPlanningShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonPlanningShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives layout params based on parent. The
    // explicit addView then attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.skeleton_planning_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonPlanningShowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      // Lookup order matters for errors: a layout missing both avatar and veil reports avatar,
      // since the block is left before veil is searched.
      id = R.id.avatar;
      VeilableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.display_name;
      View displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.veil;
      VeilLayout veil = ViewBindings.findChildViewById(rootView, id);
      if (veil == null) {
        break missingId;
      }

      // All six locals are non-null here. The root cast throws ClassCastException if the layout's
      // root is not a StoryEditorSkeletonView.
      return new SkeletonPlanningShowBinding((StoryEditorSkeletonView) rootView, avatar, body,
          displayName, divider, title, veil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
