/*
 * Finds the Activity behind a Context by following ContextWrapper base contexts. Returns null when
 * the context is null or no Activity is reached.
 */
package com.renlabex.app.android.utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUnwrapper {
  public static Activity unwrapActivity(Context context) {
    if (context instanceof Activity) {
      return (Activity) context;
    } else if (context instanceof ContextWrapper) {
      return unwrapActivity(((ContextWrapper) context).getBaseContext());
    } else {
      return null;
    }
  }
}
