/*
 * Binds the common_list layout, whose root is a CommonRecyclerView. No children are looked up.
 * bind rejects null, casts the root, and exposes that same view both through getRoot and through
 * the recyclerView field.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;
import renlabex.ui.base.CommonRecyclerView;

public final class CommonListBinding implements ViewBinding {
  @NonNull
  private final CommonRecyclerView rootView;

  /**
   * The same object as rootView; both fields are set from one cast view, so they always match.
   */
  @NonNull
  public final CommonRecyclerView recyclerView;

  private CommonListBinding(@NonNull CommonRecyclerView rootView,
      @NonNull CommonRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public CommonRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated CommonRecyclerView as the returned view. The explicit addView
    // attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CommonRecyclerView fails here with ClassCastException.
    return new CommonListBinding((CommonRecyclerView) rootView, (CommonRecyclerView) rootView);
  }
}
