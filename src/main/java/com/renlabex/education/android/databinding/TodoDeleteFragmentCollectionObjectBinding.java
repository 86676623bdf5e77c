package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;

public final class TodoDeleteFragmentCollectionObjectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TodoDeleteFragmentCollectionObjectBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoDeleteFragmentCollectionObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoDeleteFragmentCollectionObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The root is added below when attachToParent is true, and
    // in that case parent must be non-null.
    View root = inflater.inflate(R.layout.todo_delete_fragment_collection_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoDeleteFragmentCollectionObjectBinding bind(@NonNull View rootView) {
    // With no child views to look up, a null root is the only failure reported here, as a
    // NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is any other view type.
    return new TodoDeleteFragmentCollectionObjectBinding((FrameLayout) rootView);
  }
}
