/*
 * Inflates the skeleton_story_editor layout, or binds one already inflated, and keeps typed
 * references to the root and its six required children. Both inflate overloads end in bind. bind
 * searches for each child by id in a fixed order and throws on the first one missing, so a built
 * instance holds no null field.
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

public final class SkeletonStoryEditorBinding implements ViewBinding {
  @NonNull
  private final StoryEditorSkeletonView rootView;

  /**
   * Only avatar and veil have specific types. The other four children are held as plain View, so
   * only View methods can be called on them without a cast.
   */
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

  private SkeletonStoryEditorBinding(@NonNull StoryEditorSkeletonView rootView,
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
  public static SkeletonStoryEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonStoryEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so bind receives the layout root rather than parent; attaching happens
    // by hand just after.
    View root = inflater.inflate(R.layout.skeleton_story_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonStoryEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when a lookup returns null and breaks out, id still names
    // that view. If avatar, body and display_name exist but divider does not, the exception
    // reports divider, and title and veil are skipped.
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

      // The cast needs the root view to be a StoryEditorSkeletonView.
      return new SkeletonStoryEditorBinding((StoryEditorSkeletonView) rootView, avatar, body,
          displayName, divider, title, veil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
