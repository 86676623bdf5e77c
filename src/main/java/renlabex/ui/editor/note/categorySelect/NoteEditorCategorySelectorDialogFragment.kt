package renlabex.ui.editor.note.categorySelect

import android.app.Dialog
import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import renlabex.R
import renlabex.data.analytics.Screen
import renlabex.ui.base.BaseDialogFragment

/**
 * A wrapping fragment to supply the category selector as a modal dialog
 */
internal class NoteEditorCategorySelectorDialogFragment : BaseDialogFragment() {

    /**
     * No screen name is given for this dialog.
     */
    override val screenName: Screen? = null

    private val args: NoteEditorCategorySelectorDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.fragment_note_editor_category_selector_dialog)
            .create()
    }

    /**
     * The child is added here rather than in onCreateDialog because the dialog's view, and its
     * fragment_container, only exist once the dialog is shown.
     */
    override fun onStart() {
        super.onStart()
        // Child fragment is dynamically added into the layout, only when none is there yet, so a
        // restart keeps its state.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                NoteEditorCategorySelectorFragment::class.java,
                NoteEditorCategorySelectorFragmentArgs(
                    args.editorToken,
                    args.selectedDescriptor,
                    args.centreDescriptor,
                    true
                ).toBundle()
            )
            .commit()
    }
}
