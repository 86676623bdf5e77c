/*
 * Reads theme attributes and resource values into a fresh TypedValue on each call. A dimension
 * attribute is resolved against the context's theme and display metrics, and a plain resource id
 * is read as a float.
 */
package com.renlabex.common.android.utility;

import android.content.Context;
import android.util.TypedValue;

public final class AttrUtils {
  private AttrUtils() {}

  public static int resolveDimensionPixelSize(int attr, Context context) {
    TypedValue outValue = new TypedValue();
    // A false result means the theme does not define the attribute, and that case throws rather
    // than falling back to a default size.
    if (context.getTheme().resolveAttribute(attr, outValue, true)) {
      return TypedValue.complexToDimensionPixelSize(outValue.data, context.getResources().getDisplayMetrics());
    } else {
      throw new AttrFailedToResolveException();
    }
  }

  public static float getFloat(int id, Context context) {
    TypedValue outValue = new TypedValue();
    // References are resolved fully; getFloat assumes the final value is stored as a float.
    context.getResources().getValue(id, outValue, true);
    return outValue.getFloat();
  }

  public static final class AttrFailedToResolveException extends RuntimeException {}
}
