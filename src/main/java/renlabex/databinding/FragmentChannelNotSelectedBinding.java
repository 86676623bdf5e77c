/*
 * Binds fragment_channel_not_selected, whose FrameLayout root carries one included layout exposed
 * as a StandardStateContentViewBinding. inflate builds the tree and calls bind. bind finds the
 * view with ID state_content_view, wraps it with StandardStateContentViewBinding.bind and stores
 * the result.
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

/**
 * Binds fragment_channel_not_selected: the included state content shown when no channel is selected.
 */
public final class FragmentChannelNotSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StandardStateContentViewBinding stateContentView;

  private FragmentChannelNotSelectedBinding(@NonNull FrameLayout rootView, @NonNull StandardStateContentViewBinding stateContentView) {
    this.rootView = rootView;
    this.stateContentView = stateContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelNotSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelNotSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. The addView below attaches the root when requested
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_not_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelNotSelectedBinding bind(@NonNull View rootView) {
    // The first missing view ends the search; its ID names it in the exception.
    int id;
    missingId: {
      id = R.id.state_content_view;
      View stateContentView = ViewBindings.findChildViewById(rootView, id);
      if (stateContentView == null) {
        break missingId;
      }
      // The nested bind receives the view found under state_content_view, so the field holds that
      // binding rather than the raw view.
      StandardStateContentViewBinding binding_stateContentView = StandardStateContentViewBinding.bind(stateContentView);

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentChannelNotSelectedBinding((FrameLayout) rootView, binding_stateContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
