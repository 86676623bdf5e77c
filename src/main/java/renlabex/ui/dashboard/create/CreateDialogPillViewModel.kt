/*
 * Supplies a pill's title string, an optional drawable icon (null hides it) and its tap handler.
 */
package renlabex.ui.dashboard.create

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

public interface CreateDialogPillViewModel {
  public fun tapped()

  @get:DrawableRes
  public val iconResId: Int?

  @get:StringRes
  public val titleResId: Int
}
