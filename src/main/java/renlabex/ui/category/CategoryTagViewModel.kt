/*
 * Display data a category chip needs: message text, optional icon, colors and optional icon tint.
 */
package renlabex.ui.category

import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable

interface CategoryTagViewModel {

    val message: String

    val icon: Drawable?

    val backgroundColor: ColorSource

    val foregroundColor: ColorSource

    val imageTintColor: ColorSource?
}
