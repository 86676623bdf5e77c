/*
 * Binds the skeleton_planning_show layout, whose root is a StoryEditorSkeletonView (the same root
 * type SkeletonStoryEditorBinding uses), and exposes six of its children as typed fields. Both
 * inflate overloads end in bind, which finds each child by ID and builds the binding only when all
 * six exist. A layout change that drops or renames one of these IDs turns into a
 * NullPointerException naming that resource.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.editor.story.StoryEditorSkeletonView;
import renlabex.ui.skeleton.VeilLayout;
import renlabex.ui.skeleton.VeilableImageView;

public final class SkeletonPlanningShowBinding implements ViewBinding {
  @NonNull
  private final StoryEditorSkeletonView rootView;

  @NonNull
  public final VeilableImageView avatar;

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
    // Inflated detached so bind gets the layout root. addView attaches it afterwards only when
    // asked.
    View root = inflater.inflate(R.layout.skeleton_planning_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonPlanningShowBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing
    // child's ID, so the code after the block runs only on failure. For example, if divider is
    // absent, avatar, body and display_name were found and id equals R.id.divider.
    missingId: {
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

      // The root is cast only after all six children are found, so a root of the wrong type throws
      // ClassCastException only when every child exists.
      return new SkeletonPlanningShowBinding((StoryEditorSkeletonView) rootView, avatar, body,
          displayName, divider, title, veil);
    }
    // Turns the ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
