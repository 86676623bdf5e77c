/*
 * Dialog base class that passes its screenName to track each time the dialog resumes, and does
 * nothing when a subclass returns null.
 */
package com.renlabex.common.android.ui.base

import androidx.fragment.app.DialogFragment
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseDialogFragment : DialogFragment() {

    abstract val screenName: Screen?

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    private fun trackScreen() {
        screenName?.let { track(it) }
    }
}
