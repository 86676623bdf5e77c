/*
 * Binds the routines event index layout, which needs a CoordinatorLayout root and one state view.
 * Callers either use inflate, which builds the tree and calls bind, or call bind on an existing
 * tree. bind returns a binding holding both views or throws a NullPointerException naming the
 * missing state view id.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.state.StateView;

public final class FragmentRoutinesEventIndexBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StateView stateView;

  /**
   * Private, so instances exist only after bind's lookup has succeeded.
   */
  private FragmentRoutinesEventIndexBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StateView stateView) {
    this.rootView = rootView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoutinesEventIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutinesEventIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's own root is returned here because attaching is left to the addView step below;
    // a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_routines_event_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutinesEventIndexBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new FragmentRoutinesEventIndexBinding((CoordinatorLayout) rootView, stateView);
    }
    // Only the state view can be missing, so the message always names R.id.state_view in its
    // package:id/state_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
