package com.renlabex.common.android.utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {
  private ContextUtils() {}

  /**
   * Return the activity from a given context, or null if none can be found.
   */
  public static Activity unwrapActivity(Context context) {
    // Walks the chain of ContextWrapper base contexts until it reaches an Activity.
    if (context instanceof Activity) {
      return (Activity) context;
    } else if (context instanceof ContextWrapper) {
      return unwrapActivity(((ContextWrapper) context).getBaseContext());
    } else {
      return null;
    }
  }

}
