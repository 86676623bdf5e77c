/*
 * Binds the skeleton_messages_index layout to its MessagesIndexSkeletonView root and exposes
 * nothing else. Callers can inflate through either overload or call bind on a view that is already
 * inflated, and every path ends in the null check and cast in bind.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.messages.index.MessagesIndexSkeletonView;

public final class SkeletonMessagesIndexBinding implements ViewBinding {
  @NonNull
  private final MessagesIndexSkeletonView rootView;

  private SkeletonMessagesIndexBinding(@NonNull MessagesIndexSkeletonView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MessagesIndexSkeletonView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonMessagesIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonMessagesIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens only through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.skeleton_messages_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonMessagesIndexBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly with the argument name, because the annotation alone does not
    // stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a MessagesIndexSkeletonView.
    return new SkeletonMessagesIndexBinding((MessagesIndexSkeletonView) rootView);
  }
}
