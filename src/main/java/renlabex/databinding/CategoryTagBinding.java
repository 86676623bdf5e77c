/*
 * Wraps the root of the category_tag layout as a typed CategoryTagView with no child references.
 * inflate and bind follow the same null-check-then-cast path. ChannelEditorTagViewBinding also
 * calls bind on a view it finds inside its own layout.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.category.CategoryTagView;

public final class CategoryTagBinding implements ViewBinding {
  @NonNull
  private final CategoryTagView rootView;

  private CategoryTagBinding(@NonNull CategoryTagView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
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
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a CategoryTagView fails here with ClassCastException, including when the
    // call comes from a parent binding.
    return new CategoryTagBinding((CategoryTagView) rootView);
  }
}
