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
        // Runs on every start; the child is placed only when the container holds none, so it holds
        // at most one TemplateSelectorFragment and a restart keeps the existing one.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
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
