/*
 * Binds the show_linked_post_button layout, whose ConstraintLayout root holds an included layout
 * at linked_post_button. bind checks that this view exists, then hands it to
 * LinkedPostButtonBinding.bind, so the outer binding exposes a nested binding rather than a View.
 * Both inflate overloads inflate the layout unattached and finish in bind.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

public final class ShowLinkedPostButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinkedPostButtonBinding linkedPostButton;

  private ShowLinkedPostButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinkedPostButtonBinding linkedPostButton) {
    this.rootView = rootView;
    this.linkedPostButton = linkedPostButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowLinkedPostButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowLinkedPostButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes layout params. A true attachToParent requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.show_linked_post_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowLinkedPostButtonBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.linked_post_button;
      // Only existence is checked at this level, so the view is held as a plain View until the
      // nested binding wraps it.
      View linkedPostButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedPostButton == null) {
        break missingId;
      }
      // Runs after the outer null check, so a missing child inside the included layout surfaces
      // from LinkedPostButtonBinding.bind, not from this method's message.
      LinkedPostButtonBinding binding_linkedPostButton = LinkedPostButtonBinding.bind(linkedPostButton);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ShowLinkedPostButtonBinding((ConstraintLayout) rootView,
          binding_linkedPostButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
