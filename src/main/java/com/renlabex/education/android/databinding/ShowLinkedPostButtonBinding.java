/*
 * Wraps the show_linked_post_button layout, whose root is a ConstraintLayout, and exposes its one
 * required child, linked_post_button, as a nested LinkedPostButtonBinding. Callers either inflate
 * the layout with one of the inflate overloads, which both end in bind, or call bind directly on a
 * view tree they already hold. In either case bind throws at once if the child is absent.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.databinding.LinkedPostButtonBinding;
import com.renlabex.education.android.R;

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
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The attach step is done on the next line, so both paths return the
    // same root.
    View root = inflater.inflate(R.layout.show_linked_post_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowLinkedPostButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.linked_post_button;
      View linkedPostButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedPostButton == null) {
        break missingId;
      }
      // The found child becomes the root handed to LinkedPostButtonBinding.bind, and the binding
      // it returns is what linkedPostButton holds.
      LinkedPostButtonBinding linkedPostButton1 = LinkedPostButtonBinding.bind(linkedPostButton);

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ShowLinkedPostButtonBinding((ConstraintLayout) rootView, linkedPostButton1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
