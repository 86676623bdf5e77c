/*
 * Binds R.layout.fragment_learning_tag_search_dialog, whose root is a FragmentContainerView
 * exposed both through getRoot and as fragmentContainer. bind performs no child lookups.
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

public final class FragmentValvoLiaSearchDialogBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentValvoLiaSearchDialogBinding(@NonNull FragmentContainerView rootView,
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
  public static FragmentValvoLiaSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValvoLiaSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the container itself. A true attachToParent then
    // adds it by hand and needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_learning_tag_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentValvoLiaSearchDialogBinding bind(@NonNull View rootView) {
    // The explicit check reports a null root by name instead of failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, so both fields refer to one container view.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new FragmentValvoLiaSearchDialogBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
