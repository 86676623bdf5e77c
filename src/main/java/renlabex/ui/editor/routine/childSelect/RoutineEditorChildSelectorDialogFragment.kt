package renlabex.ui.editor.routine.childSelect

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class RoutineEditorChildSelectorDialogFragment : BaseDialogFragment()
{
    override val screenName: Screen?
        get() = null

    private val args by navArgs<RoutineEditorChildSelectorFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // Not cancelable and not dismissed on outside touch, so closing always goes through the
        // selector.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_editor_child_selector_dialog)
            .setCancelable(false)
            .create()
        dialog.setCanceledOnTouchOutside(false)
        // Back is routed to the hosted selector so it closes through its own dismiss path; if that
        // fragment is absent, back does nothing because the dialog is not cancelable.
        dialog.onBackPressedDispatcher.addCallback(dialog){
            (childFragmentManager.findFragmentById(R.id.fragment_container)
                as? RoutineEditorChildSelectorFragment)
                ?.dismissScreen()
        }
        return dialog
    }

    override fun onStart()
    {
        super.onStart()
        // Done in onStart because the container view comes from the dialog's layout, set in
        // onCreateDialog. The same arguments are passed on with isDialog set to true. The child is
        // placed only when the container holds none, so a restart keeps its state.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                RoutineEditorChildSelectorFragment::class.java,
                RoutineEditorChildSelectorFragmentArgs(
                    editorToken = args.editorToken,
                    nestedInDialog = true,
                    initialSelection = args.initialSelection
                ).toBundle()
            )
            .commit()
    }
}
