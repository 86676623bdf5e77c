/*
 * Binds the fragment_educator_selector_dialog layout, whose root is a FragmentContainerView used
 * directly as the container; inflate loads it and bind wraps it without searching for children.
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

public final class FragmentEducatorSelectorDialogBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentEducatorSelectorDialogBinding(@NonNull FragmentContainerView rootView,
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
  public static FragmentEducatorSelectorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEducatorSelectorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_educator_selector_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEducatorSelectorDialogBinding bind(@NonNull View rootView) {
    // A null root is rejected by hand with the message rootView, since the annotation alone does
    // not stop null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root; any other view type fails with ClassCastException, and no
    // missing-view exception is possible here.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new FragmentEducatorSelectorDialogBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
