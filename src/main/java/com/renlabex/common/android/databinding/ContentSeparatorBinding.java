/*
 * View binding for the content_separator layout, which consists of a single LinearLayout root.
 * inflate() builds the layout, optionally adds it to parent, and hands it to bind(). bind()
 * rejects a null view and returns a binding whose root and contentSeparator are the same object.
 */
package com.renlabex.common.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.renlabex.common.android.R;

public final class ContentSeparatorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentSeparator;

  private ContentSeparatorBinding(LinearLayout rootView,
      LinearLayout contentSeparator) {
    this.rootView = rootView;
    this.contentSeparator = contentSeparator;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentSeparatorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is attached manually just below, and that step needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentSeparatorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search takes place. The cast fails with ClassCastException if the root is not a
    // LinearLayout.
    LinearLayout contentSeparator = (LinearLayout) rootView;

    return new ContentSeparatorBinding((LinearLayout) rootView, contentSeparator);
  }
}
