/*
 * Wraps an inflated fragment_messages tree and exposes its single StateView as a typed field. An
 * inflate overload creates the tree, optionally adds it to a parent, and passes the root to bind.
 * bind looks up the state view and throws naming its ID if it is absent; otherwise it constructs
 * the binding around the root FrameLayout.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.state.StateView;

/**
 * Binds fragment_messages: the state view of the channel index.
 */
public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by bind among the root's descendants; never null once the binding exists.
   */
  @NonNull
  public final StateView stateView;

  private FragmentMessagesBinding(@NonNull FrameLayout rootView, @NonNull StateView stateView) {
    this.rootView = rootView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for it; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentMessagesBinding((FrameLayout) rootView, stateView);
    }
    // Reached only through the break, when state_view is absent, so id always equals
    // R.id.state_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
