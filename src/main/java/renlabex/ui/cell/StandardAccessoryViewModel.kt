package renlabex.ui.cell

import android.view.View
import androidx.annotation.LayoutRes

/**
 * Lets a view model supply and set up custom content for a cell's accessory frame.
 */
interface StandardAccessoryViewModel {
    /** Layout ID of contents to be inserted into the accessory frame */
    @LayoutRes
    fun layoutResourceId(): Int

    /** Initialise the inflated accessory view */
    fun prepareView(view: View)
}
