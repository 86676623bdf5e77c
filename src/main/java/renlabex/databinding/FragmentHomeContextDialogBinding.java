/*
 * Binds R.layout.fragment_home_context_dialog, whose root view is itself a FragmentContainerView.
 * The binding therefore exposes that single view twice, through getRoot and as fragmentContainer.
 * Both inflate overloads build the tree and hand it to bind, which does no child lookups.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import renlabex.R;

public final class FragmentHomeContextDialogBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentHomeContextDialogBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeContextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_home_context_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentHomeContextDialogBinding bind(@NonNull View rootView) {
    // The explicit null check gives a clear message before the cast. A root of any other type
    // fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root object itself, not a child found by id.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new FragmentHomeContextDialogBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
