/*
 * Shows the day's routine event list inside a Material alert dialog. The dialog inflates a layout
 * that holds a fragment container, and onStart places RoutinesEventChildDayFragment in it, passing
 * the navigation argument childDay and nestedInDialog set to true.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class RoutinesEventChildDayDialogFragment : BaseDialogFragment() {

    override val screenName: Screen? = null

    private val args: RoutinesEventChildDayDialogFragmentArgs by this.navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(this.requireContext())
            .setView(R.layout.fragment_routines_event_day_index_dialog)
            .create()

    }

    /**
     * Done after super.onStart() because the dialog is shown there, and only then is its content
     * view, with fragment_container, in place.
     */
    override fun onStart() {
        super.onStart()
        // The check keeps a fragment already in the container, including one restored after
        // recreation, from being replaced again on every start.
        if (this.childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            this.childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    RoutinesEventChildDayFragment::class.java,
                    RoutinesEventChildDayFragmentArgs(this.args.childDay, nestedInDialog = true).toBundle()
                )
                .commit()
        }
    }
}
