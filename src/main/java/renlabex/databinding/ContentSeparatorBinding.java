/*
 * Binds the content_separator layout, a single LinearLayout that is both the root and the public
 * contentSeparator field. The inflate overloads create the view and pass it to bind, which checks
 * for null and casts; no child lookups are done, so binding cannot fail on a missing id.
 */
package renlabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import renlabex.R;

public final class ContentSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentSeparator;

  private ContentSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentSeparator) {
    this.rootView = rootView;
    this.contentSeparator = contentSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout params, and
    // attaching is done below only when asked.
    View root = inflater.inflate(R.layout.content_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSeparatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentSeparator is the root view itself, not a looked-up child, so both fields reference
    // the same LinearLayout.
    LinearLayout contentSeparator = (LinearLayout) rootView;

    return new ContentSeparatorBinding((LinearLayout) rootView, contentSeparator);
  }
}
