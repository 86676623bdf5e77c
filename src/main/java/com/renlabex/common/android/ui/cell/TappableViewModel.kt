package com.renlabex.common.android.ui.cell

/**
 * A view model that can be tapped.
 */
interface TappableViewModel {

    /** Should be triggered by the view represented by this view model on recognizing a tap. */
    fun tapped()
}
