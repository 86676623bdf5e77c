/*
 * A FrameLayout subclass that adds no behaviour of its own. Each of its three constructors passes
 * its arguments unchanged to the matching FrameLayout constructor, so inflation from XML and
 * creation from code work as usual.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FrameLayout base of the app's container views (no AppCompat release has one).
 */
public class AppCompatFrameLayout extends FrameLayout {

  public AppCompatFrameLayout(@NonNull Context context) {
    super(context);
  }

  public AppCompatFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AppCompatFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
