/*
 * Installs long-click listeners that show text as a short toast just above a view, or below it
 * when the view sits near the top of the screen. The text is the view's content description, a
 * string resource or a fixed text. Each setup overload replaces any existing long-click listener,
 * and remove clears it. showCheatSheet returns false for null or empty text, so the long click is
 * then left unconsumed.
 */
package com.renlabex.app.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows tooltip style toasts when user long clicks on the view.
 */
public class CheatSheet {
  /**
   * A guessed toast height in density-independent pixels, used both to choose above or below and
   * as the upward offset.
   */
  private static final int ESTIMATED_TOAST_HEIGHT_DIPS = 48;

  public static void setup(View target) {
    target.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        CharSequence contentDescription = view.getContentDescription();
        return showCheatSheet(view, contentDescription);
      }
    });
  }

  public static void setup(View target, final int contentDescriptionRes) {
    target.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        Context context = view.getContext();
        // The resource is looked up at each long click, not at setup.
        CharSequence contentDescription = context.getString(contentDescriptionRes);
        return showCheatSheet(view, contentDescription);
      }
    });
  }

  public static void setup(View target, final CharSequence contentDescription) {
    target.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View view) {
        return showCheatSheet(view, contentDescription);
      }
    });
  }

  public static void remove(View target) {
    target.setOnLongClickListener(null);
  }

  public static boolean showCheatSheet(View target, CharSequence contentDescription) {
    if (TextUtils.isEmpty(contentDescription)) {
      return false;
    }

    final int[] screenPos = new int[2];
    final Rect displayFrame = new Rect();
    target.getLocationOnScreen(screenPos);
    target.getWindowVisibleDisplayFrame(displayFrame);

    Context context = target.getContext();
    final int width = target.getWidth();
    final int height = target.getHeight();
    // With CENTER_HORIZONTAL gravity the x offset is measured from screen centre: a view at x=100
    // and 200 wide on a 1080-pixel screen gives midX 200 and offset 200-540 = -340.
    final int midX = screenPos[0] + width / 2;
    final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    final int estimatedToastHeight = (int) (ESTIMATED_TOAST_HEIGHT_DIPS *
        context.getResources().getDisplayMetrics().density);

    Toast cheatSheet = Toast.makeText(context, contentDescription, Toast.LENGTH_SHORT);

    // At density 2 the threshold is 48*2 = 96 pixels, so a view whose top is at y=80 gets its
    // toast below.
    boolean showBelow = screenPos[1] < estimatedToastHeight;

    // Both y offsets subtract displayFrame.top so they count from the top of the window's visible
    // frame, not the screen.
    if (showBelow) {
      // Show below
      cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
          midX - screenWidth / 2, screenPos[1] - displayFrame.top + height);
    } else {
      // Show above
      cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
          midX - screenWidth / 2, screenPos[1] - displayFrame.top - estimatedToastHeight);
    }
    cheatSheet.show();
    return true;
  }
}
