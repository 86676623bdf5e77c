/*
 * Binds the fragment_editor_recipient_selector_dialog layout, whose single view is a
 * FragmentContainerView serving as both root and container. The inflate overloads load the layout
 * and delegate to bind, which checks for null and casts without searching for children.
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

public final class FragmentEditorRecipientSelectorDialogBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentEditorRecipientSelectorDialogBinding(@NonNull FragmentContainerView rootView,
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
  public static FragmentEditorRecipientSelectorDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorRecipientSelectorDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attaching is left to the addView call, so it
    // happens at most once.
    View root = inflater.inflate(R.layout.fragment_editor_recipient_selector_dialog, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorRecipientSelectorDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragmentContainer and rootView end up referring to the same view, so getRoot and the field
    // are interchangeable.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new FragmentEditorRecipientSelectorDialogBinding((FragmentContainerView) rootView,
        fragmentContainer);
  }
}
