package renlabex.utility.extension

import android.content.Context
import android.content.res.Configuration

/**
 * Checks if the activity is in Tablet View
 *
 * @return `true` if Activity has Layout with Size >= Large
 * */
fun Context.isTabletView(): Boolean {
    // Only the size bits of screenLayout are compared, so both large and xlarge screens count as
    // tablets.
    return ((this.resources.configuration.screenLayout
            and Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE)
}
