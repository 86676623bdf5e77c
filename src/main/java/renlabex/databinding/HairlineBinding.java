/*
 * Binds the hairline layout, whose root is a MaterialDivider and which has no child views to look
 * up. Both inflate overloads end in bind, which only null-checks and casts the root before
 * wrapping it.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import renlabex.R;

public final class HairlineBinding implements ViewBinding {
  @NonNull
  private final MaterialDivider rootView;

  private HairlineBinding(@NonNull MaterialDivider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialDivider getRoot() {
    return rootView;
  }

  @NonNull
  public static HairlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HairlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when attachToParent is true. A null
    // parent with true fails at addView.
    View root = inflater.inflate(R.layout.hairline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HairlineBinding bind(@NonNull View rootView) {
    // The check is explicit here because no child lookup exists that would fail first. A root that
    // is not a divider fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HairlineBinding((MaterialDivider) rootView);
  }
}
