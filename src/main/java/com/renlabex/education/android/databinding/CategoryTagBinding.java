/*
 * Wraps the category_tag layout, whose root is itself a CategoryTagView with no child views bound,
 * so the binding holds only that root.
 */
package com.renlabex.education.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlabex.education.android.R;
import com.renlabex.education.android.ui.category.CategoryTagView;

public final class CategoryTagBinding implements ViewBinding {
  @NonNull
  private final CategoryTagView rootView;

  private CategoryTagBinding(@NonNull CategoryTagView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CategoryTagView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTagBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and be stored, so it is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a CategoryTagView throws ClassCastException;
    // ChannelEditorTagViewBinding depends on this cast when it binds its included tag.
    return new CategoryTagBinding((CategoryTagView) rootView);
  }
}
