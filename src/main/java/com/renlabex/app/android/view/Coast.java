package com.renlabex.app.android.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** Utility to help display centered toasts. */
public class Coast {
  private Coast() { /* Noop */ }

  public static Toast makeText(Context context, int resId, int duration) {
    // Both overloads build a normal toast and then centre its text.
    return center(Toast.makeText(context, resId, duration));
  }
  public static Toast makeText(Context context, CharSequence text, int duration) {
    return center(Toast.makeText(context, text, duration));
  }

  private static Toast center(Toast toast) {
    // Centring the gravity of the platform message view centres multi-line text inside the toast.
    TextView message = (TextView) toast.getView().findViewById(android.R.id.message);
    if (message != null) { // This shouldn't happen, but we'd like to avoid potential crashes
      message.setGravity(Gravity.CENTER);
    }
    return toast;
  }
}
