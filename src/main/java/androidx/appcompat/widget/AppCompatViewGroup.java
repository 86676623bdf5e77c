package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ViewGroup base of the app's custom-laid-out views (no AppCompat release has one); subclasses
 * measure and place their children themselves.
 */
public class AppCompatViewGroup extends ViewGroup {

  public AppCompatViewGroup(@NonNull Context context) {
    super(context);
  }

  public AppCompatViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AppCompatViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Places no child: the subclass positions its children and may still call this.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
  }
}
