/*
 * Binds the standard_state_content_view layout. The root is a `StandardStateContentView` holding
 * an action `Button`, an `ImageView` and two `TextView`s for title and subtitle. `inflate`
 * inflates detached, optionally attaches, then calls `bind`. `bind` finds each of the four
 * children by id and only then casts the root and builds the binding. The first child id not found
 * is reported in a `NullPointerException`.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.state.StandardStateContentView;

public final class StandardStateContentViewBinding implements ViewBinding {
  @NonNull
  private final StandardStateContentView rootView;

  @NonNull
  public final Button action;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private StandardStateContentViewBinding(@NonNull StandardStateContentView rootView,
      @NonNull Button action, @NonNull ImageView image, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public StandardStateContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardStateContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardStateContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned root is the layout itself. When
    // `attachToParent` is true, `parent` must be non-null.
    View root = inflater.inflate(R.layout.standard_state_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardStateContentViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order action, image, subtitle, title. Each stores its id first, so if
    // for example image and title are both missing, the error names image.
    missingId:
    {
      // Unlike the date picker and drop-down bindings, the root is not cast up front. A root of
      // the wrong type is only detected by the cast in the constructor call, after all four
      // children are found.
      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws `ClassCastException` if the root is not a `StandardStateContentView`.
      return new StandardStateContentViewBinding((StandardStateContentView) rootView, action, image, subtitle, title);
    }
    // Turns the stored numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
