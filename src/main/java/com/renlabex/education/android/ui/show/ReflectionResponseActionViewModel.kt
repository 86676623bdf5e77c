/*
 * Describes one reflection response action button: its background colour, its image and an
 * optional tint for that image, with tapped() called when the user presses it.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional

interface ReflectionResponseActionViewModel {
    val backgroundColor: ColorSource
    val image: ImageSource
    val imageTintColor: Optional<ColorSource>
    fun tapped()
}
