package renlabex.ui.editor.story.toolbar.template.tooltip

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

/**
 * Wraps TemplateSelectorFragment in an alert dialog, forwarding its own navigation arguments and
 * marking the child as nested.
 */
class TemplateSelectorDialogFragment : BaseDialogFragment() {
    override val screenName: Screen? = null

    private val args by navArgs<TemplateSelectorDialogFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_template_selector_dialog)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start and uses replace, so the container holds at most one
        // TemplateSelectorFragment and a restart swaps in a fresh one.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                TemplateSelectorFragment::class.java,
                TemplateSelectorFragmentArgs(
                    centreDescriptor = args.centreDescriptor,
                    editorToken = args.editorToken,
                    nestedInDialog = true
                ).toBundle()
            )
            .commit()
    }
}
