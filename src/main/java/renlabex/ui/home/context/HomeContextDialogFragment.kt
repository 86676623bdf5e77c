package renlabex.ui.home.context

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import renlabex.AppConfig
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment
import renlabex.ui.home.context.families.HomeContextFragment

/**
 * A dialog that hosts the home context fragment matching the app configuration.
 */
class HomeContextDialogFragment : BaseDialogFragment() {

    /**
     * A null screen name keeps this dialog out of screen tracking as a screen of its own.
     */
    override val screenName: Screen? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_home_context_dialog)
            .setPositiveButton(R.string.home_context_done, null)
            .create()
    }

    /**
     * The child fragment is put in place here rather than in onCreateDialog, because the container
     * view from the layout only exists once the dialog is shown.
     */
    override fun onStart() {
        super.onStart()
        // Placed only when the container holds none, so a restart keeps the child and its state.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                when (AppConfig.LOAD_CONTENT_FOR_ALL_CENTRES) {
                    // When content loads for all centres, the families variant is hosted;
                    // otherwise the educators variant.
                    true -> HomeContextFragment::class.java
                    else -> renlabex.ui.home.context.educators.HomeContextFragment::class.java
                },
                null
            ).commit()
    }
}
