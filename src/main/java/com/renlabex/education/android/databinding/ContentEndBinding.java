/*
 * Wraps the content_end layout, whose whole content is a single Space root, so the binding holds
 * nothing but that root.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;

public final class ContentEndBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  private ContentEndBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.content_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEndBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unnoticed, so it is rejected here with the parameter name as
    // the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a Space throws ClassCastException; no children are looked up.
    return new ContentEndBinding((Space) rootView);
  }
}
