/*
 * Wraps an inflated fragment_media_show_content tree so callers reach its fragment container and
 * indeterminate progress bar through typed fields instead of ID lookups. Either inflate overload
 * builds the tree and hands the root to bind. bind looks up each required child under that root
 * and throws on the first one absent; otherwise it calls the private constructor. getRoot then
 * returns the same FrameLayout that bind received.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;

/**
 * Binds fragment_media_show_content: the container of one medium and its progress indicator.
 */
public final class FragmentMediaShowContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ProgressBar indeterminate;

  /**
   * Reached only from bind, so every instance holds views that were all found under one root.
   */
  private FragmentMediaShowContentBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView fragmentContainer, @NonNull ProgressBar indeterminate) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.indeterminate = indeterminate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaShowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent gives the root layout params from that parent without attaching it;
   * attachToParent then adds it with addView. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static FragmentMediaShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_show_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaShowContentBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.indeterminate;
      ProgressBar indeterminate = ViewBindings.findChildViewById(rootView, id);
      if (indeterminate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentMediaShowContentBinding((FrameLayout) rootView, fragmentContainer, indeterminate);
    }
    // Example: with fragment_container present but indeterminate absent, id still holds
    // R.id.indeterminate here, so the message names that entry in the package:type/entry form
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
