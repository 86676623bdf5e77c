package renlabex.ui.editor.note.childSelect

import android.app.Dialog
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

class NoteEditorChildSelectorDialogFragment : BaseDialogFragment() {

    override val screenName: Screen? = null

    private val args: NoteEditorChildSelectorFragmentArgs by navArgs()

    /**
     * The dialog can't be dismissed by touching outside it or by cancelling, so closing goes
     * through the hosted fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_editor_child_selector_dialog)
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                // The back callback starts enabled and forwards back to the child fragment's
                // dismissScreen.
                onBackPressedDispatcher.addCallback(this, enabled = true) {
                    (childFragmentManager.findFragmentById(R.id.fragment_container)
                            as? NoteEditorChildSelectorFragment)?.dismissScreen()
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // The selector fragment is added only when not already present, so a restored selector
        // keeps its state instead of being rebuilt from the nav args.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                NoteEditorChildSelectorFragment::class.java,
                NoteEditorChildSelectorFragmentArgs(args.editorToken, true, args.initialSelection).toBundle()
            )
            .commit()
    }

}
