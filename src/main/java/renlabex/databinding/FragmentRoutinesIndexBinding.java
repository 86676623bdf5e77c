/*
 * Wraps an inflated fragment_routines_index tree and exposes the FragmentContainerView that hosts
 * child navigation for routines. An inflate overload creates the tree, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the container and throws naming its ID if
 * absent; otherwise it builds the binding around the root FrameLayout.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

/**
 * Binds fragment_routines_index: the host of the routines index screens.
 */
public final class FragmentRoutinesIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field name follows the view's ID, routines_child_nav_host_fragment; never null once the
   * binding exists.
   */
  @NonNull
  public final FragmentContainerView routinesChildNavHostFragment;

  /**
   * Private, so the only route to an instance is bind after the container lookup succeeds.
   */
  private FragmentRoutinesIndexBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView routinesChildNavHostFragment) {
    this.rootView = rootView;
    this.routinesChildNavHostFragment = routinesChildNavHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutinesIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutinesIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_routines_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutinesIndexBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.routines_child_nav_host_fragment;
      FragmentContainerView routinesChildNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (routinesChildNavHostFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentRoutinesIndexBinding((FrameLayout) rootView, routinesChildNavHostFragment);
    }
    // Only reached when the container is absent, so the message always names
    // routines_child_nav_host_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
