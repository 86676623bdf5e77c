package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ViewGroup base of the app's custom-laid-out views (no AppCompat release has one); subclasses
 * measure and lay out their children themselves.
 */
public abstract class AppCompatViewGroup extends ViewGroup {

  public AppCompatViewGroup(@NonNull Context context) {
    super(context);
  }

  public AppCompatViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AppCompatViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
