/*
 * Gives typed access to an AppMessageView root and its three required children: the actions
 * LinearLayout, the text TextView and the working ProgressBar. inflate builds the app_message_view
 * layout and passes its root to bind. bind looks up each child by ID in a fixed order. It either
 * returns a binding holding all four views or throws, naming the first child it could not find.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import renlabex.R;
import renlabex.ui.dashboard.AppMessageView;

public final class AppMessageViewBinding implements ViewBinding {
  @NonNull
  private final AppMessageView rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView text;

  @NonNull
  public final ProgressBar working;

  private AppMessageViewBinding(@NonNull AppMessageView rootView, @NonNull LinearLayout actions,
      @NonNull TextView text, @NonNull ProgressBar working) {
    this.rootView = rootView;
    this.actions = actions;
    this.text = text;
    this.working = working;
  }

  @NonNull
  @Override
  public AppMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root; inflating with true would
    // return parent instead, and the cast in bind would then be applied to the wrong view.
    View root = inflater.inflate(R.layout.app_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppMessageViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id is left holding its ID for the error below.
    int id;
    // Any failed lookup breaks out to the error path, so the return inside is reached only when
    // all three children exist. For example, if actions and text are found but working is not, id
    // ends as R.id.working, and that resource's name goes into the exception message.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.working;
      ProgressBar working = ViewBindings.findChildViewById(rootView, id);
      if (working == null) {
        break missingId;
      }

      return new AppMessageViewBinding((AppMessageView) rootView, actions, text, working);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
