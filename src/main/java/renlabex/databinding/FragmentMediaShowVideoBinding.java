/*
 * Gives typed access to fragment_media_show_video, whose root view is itself the PlayerView. bind
 * does no child lookup: it casts the root and stores it in both fields, so rootView and playerView
 * are one object.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import renlabex.R;

/**
 * Binds fragment_media_show_video: the player view, which is the root.
 */
public final class FragmentMediaShowVideoBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  /**
   * Identical to rootView; offered under the name the layout gives the view.
   */
  @NonNull
  public final PlayerView playerView;

  private FragmentMediaShowVideoBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaShowVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaShowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_media_show_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaShowVideoBinding bind(@NonNull View rootView) {
    // Throws with the parameter name instead of a missing-ID message, since there is no child to
    // report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a PlayerView.
    return new FragmentMediaShowVideoBinding((PlayerView) rootView, (PlayerView) rootView);
  }
}
