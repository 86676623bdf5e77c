/*
 * Shows a Material alert dialog built from a layout with a Done button, and puts a
 * HomeContextFragment into that layout's container each time the dialog starts.
 */
package com.renlabex.education.android.ui.home.context

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

class HomeContextDialogFragment : BaseDialogFragment() {
    override val screenName: Screen? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With a null listener, the positive button only closes the dialog, which is AlertDialog's
        // default.
        val dialog: AlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_home_context_dialog)
            .setPositiveButton(R.string.home_context_done, null)
            .create()
        return dialog
    }


    override fun onStart() {
        super.onStart()

        // super.onStart shows the dialog and inflates the layout that holds fragment_container, so
        // this transaction must run after it. Using replace keeps a single HomeContextFragment
        // when the dialog starts again.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container,
                HomeContextFragment::class.java,
                null
            )
            .commit()
    }
}
