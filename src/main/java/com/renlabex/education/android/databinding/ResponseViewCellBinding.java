/*
 * Binds the response_view_cell layout: a FrameLayout root that wraps a single ResponseView.
 * inflate inflates it detached, adds it to the parent if asked, and calls bind. bind finds the
 * ResponseView by ID and casts the root to FrameLayout.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.common.response.ResponseView;

public final class ResponseViewCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child exposed; other views in the cell have no field here.
   */
  @NonNull
  public final ResponseView responseView;

  private ResponseViewCellBinding(@NonNull FrameLayout rootView,
      @NonNull ResponseView responseView) {
    this.rootView = rootView;
    this.responseView = responseView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end in bind, so the one-argument form yields an unattached cell with no
   * parent-derived layout params.
   */
  @NonNull
  public static ResponseViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.response_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseViewCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.response_view;
      ResponseView responseView = ViewBindings.findChildViewById(rootView, id);
      if (responseView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the child check has
      // passed.
      return new ResponseViewCellBinding((FrameLayout) rootView, responseView);
    }
    // Only response_view can be named, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
