/*
 * Base for Hilt-injected dialog fragments. It logs the subclass's screen on every resume, and a
 * null screenName skips logging.
 */
package renlabex.ui.base

import dagger.hilt.android.AndroidEntryPoint
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track

@AndroidEntryPoint
abstract class BaseDialogFragment : Hilt_BaseDialogFragment() {

    //region Lifecycle
    override fun onResume() {
        super.onResume()

        trackScreen()
    }

    //endregion

    private fun trackScreen() {
        screenName?.let {
            it.track()
        }
    }

    abstract val screenName: Screen?
}
