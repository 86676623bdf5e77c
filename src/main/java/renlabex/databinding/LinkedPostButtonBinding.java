/*
 * Binds the linked_post_button layout, a LinkedPostButtonView root with an accessory FrameLayout,
 * a ConstraintLayout and an embedded linked post. The embedded view is not exposed as a raw View.
 * Instead, bind finds it by id and wraps it in a LinkedPostViewBinding, so its own children are
 * checked and typed at the same time. Construction happens only after all three lookups and the
 * nested bind succeed.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.cell.LinkedPostButtonView;

public final class LinkedPostButtonBinding implements ViewBinding {
  @NonNull
  private final LinkedPostButtonView rootView;

  @NonNull
  public final FrameLayout accessoryContainer;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Nested binding for the linked_post view; its fields reach the author label, icon, layout,
   * subtitle and title.
   */
  @NonNull
  public final LinkedPostViewBinding linkedPost;

  private LinkedPostButtonBinding(@NonNull LinkedPostButtonView rootView,
      @NonNull FrameLayout accessoryContainer, @NonNull ConstraintLayout layout,
      @NonNull LinkedPostViewBinding linkedPost) {
    this.rootView = rootView;
    this.accessoryContainer = accessoryContainer;
    this.layout = layout;
    this.linkedPost = linkedPost;
  }

  @Override
  @NonNull
  public LinkedPostButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkedPostButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkedPostButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself, which bind needs for its cast.
    // Attaching is done afterwards with addView, and a null parent with true fails there.
    View root = inflater.inflate(R.layout.linked_post_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkedPostButtonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run accessory_container, layout, then linked_post. The first one not found is the
    // one named in the exception.
    missingId: {
      id = R.id.accessory_container;
      FrameLayout accessoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessoryContainer == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.linked_post;
      View linkedPost = ViewBindings.findChildViewById(rootView, id);
      if (linkedPost == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for a child missing inside
      // linked_post, or a ClassCastException if that view is not a LinkedPostView. Either one
      // propagates out of this method instead of reaching the error path below.
      LinkedPostViewBinding binding_linkedPost = LinkedPostViewBinding.bind(linkedPost);

      return new LinkedPostButtonBinding((LinkedPostButtonView) rootView, accessoryContainer, layout, binding_linkedPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
