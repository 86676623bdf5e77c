/*
 * Binds the app_message_view layout: an AppMessageView root that holds an actions LinearLayout, a
 * text TextView and a working ProgressBar. Both inflate overloads end in bind, which finds each
 * child by id, so a binding exists only when every field could be set.
 */
package com.renlabex.education.android.databinding;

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

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.dashboard.AppMessageView;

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

  @Override
  @NonNull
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
    // Passing the parent lets the inflater give the root matching layout params, and attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.app_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppMessageViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id keeps the last id tried, so after a break it names the absent view: with actions and
      // text found but working missing, the message names working.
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

      // The root is cast only after all three children are found; a root of another type throws
      // ClassCastException.
      return new AppMessageViewBinding((AppMessageView) rootView, actions, text, working);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
