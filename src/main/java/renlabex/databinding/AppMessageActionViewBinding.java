/*
 * Wraps the root of the app_message_action_view layout as a typed AppMessageActionView and exposes
 * no child views. Both inflate overloads end in bind, which rejects null and casts the root.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.dashboard.AppMessageActionView;

public final class AppMessageActionViewBinding implements ViewBinding {
  @NonNull
  private final AppMessageActionView rootView;

  private AppMessageActionViewBinding(@NonNull AppMessageActionView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public AppMessageActionView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMessageActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMessageActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lends its layout params. The separate addView attaches the
    // view, so a true attachToParent needs a non-null parent, and bind still receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.app_message_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppMessageActionViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view handed in is not an AppMessageActionView.
    return new AppMessageActionViewBinding((AppMessageActionView) rootView);
  }
}
