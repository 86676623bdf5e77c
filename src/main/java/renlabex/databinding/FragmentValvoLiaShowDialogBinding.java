/*
 * Binds R.layout.fragment_learning_tag_show_dialog, whose root is itself a FragmentContainerView.
 * The binding returns that view from getRoot and also as fragmentContainer. bind needs no child
 * lookups.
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

public final class FragmentValvoLiaShowDialogBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentValvoLiaShowDialogBinding(@NonNull FragmentContainerView rootView,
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
  public static FragmentValvoLiaShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValvoLiaShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the container itself comes back for bind. Attaching manually
    // requires a non-null parent whenever attachToParent is true.
    View view = inflater.inflate(R.layout.fragment_learning_tag_show_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentValvoLiaShowDialogBinding bind(@NonNull View rootView) {
    // A null root is reported by name here, before the cast could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the container; no search by id is made, and a root of another type
    // throws ClassCastException.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new FragmentValvoLiaShowDialogBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
