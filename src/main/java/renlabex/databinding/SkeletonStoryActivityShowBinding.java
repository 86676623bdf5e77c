/*
 * Binds the skeleton_story_activity_show layout, whose root is a StoryActivityShowSkeletonView.
 * bind looks up no children; it checks for null and casts the root, so rootView and recyclerView
 * hold the same object, reached through either getRoot or the public field.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.story.activity.StoryActivityShowSkeletonView;

public final class SkeletonStoryActivityShowBinding implements ViewBinding {
  @NonNull
  private final StoryActivityShowSkeletonView rootView;

  @NonNull
  public final StoryActivityShowSkeletonView recyclerView;

  private SkeletonStoryActivityShowBinding(
      @NonNull StoryActivityShowSkeletonView rootView,
      @NonNull StoryActivityShowSkeletonView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public StoryActivityShowSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonStoryActivityShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonStoryActivityShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. addView attaches it afterwards when
    // asked.
    View root = inflater.inflate(R.layout.skeleton_story_activity_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonStoryActivityShowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any other root type.
    StoryActivityShowSkeletonView recyclerView = (StoryActivityShowSkeletonView) rootView;

    return new SkeletonStoryActivityShowBinding((StoryActivityShowSkeletonView) rootView,
        recyclerView);
  }
}
