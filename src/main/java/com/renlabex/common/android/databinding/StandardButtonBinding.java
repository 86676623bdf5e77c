/*
 * Binds the standard_button layout, whose root is a StandardButton with one title text view.
 * inflate creates the tree, optionally adds it to a parent and passes the root to bind, which
 * finds title by id and throws with its resource name when missing.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.common.android.R;
import com.renlabex.common.android.ui.cell.StandardButton;

public final class StandardButtonBinding implements ViewBinding {
  @NonNull
  private final StandardButton rootView;

  @NonNull
  public final TextView title;

  private StandardButtonBinding(@NonNull StandardButton rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public StandardButton getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from attaching, so the explicit addView decides;
    // parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.standard_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the exception can only ever name title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast after the lookup succeeds; a root that is not a StandardButton throws
      // ClassCastException.
      return new StandardButtonBinding((StandardButton) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
