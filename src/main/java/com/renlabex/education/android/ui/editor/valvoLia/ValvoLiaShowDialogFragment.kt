/*
 * Shows the show screen for one descriptor inside a Material alert dialog, taking the descriptor
 * from the navigation arguments.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.app.Dialog
import android.os.Bundle

import androidx.navigation.navArgs

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.ui.base.BaseDialogFragment
import com.renlabex.education.android.R

/**
 * Dialog host that embeds ValvoLiaShowFragment inside a dialog view instead of a full screen.
 */
class ValvoLiaShowDialogFragment : BaseDialogFragment() {
    private val args: ValvoLiaShowFragmentArgs by navArgs()
    override val screenName: Screen? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_learning_tag_show_dialog)
            .create()
    }

    override fun onStart() {
        super.onStart()

        // Runs after super.onStart, which shows the dialog, so the layout's fragment_container
        // exists. Using replace rather than add keeps a single embedded fragment if onStart runs
        // again. The bundle reuses the received descriptor and passes true as its second argument.
        childFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            ValvoLiaShowFragment::class.java,
            ValvoLiaShowFragmentArgs(args.valvoLiaDescriptor, true).toBundle(),
        ).commit()
    }
}
