/*
 * Defines the closed set of row kinds the note editor list can show. Each kind wraps the one value
 * its row binds to. Two switches over the kinds give each row a diff identity and a view holder
 * constructor. Both switches are used as expressions with no else branch, so adding a kind stops
 * compilation until both switches handle it.
 */
package renlabex.ui.editor.note

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.DocumentButtonCellViewHolder
import renlabex.ui.cell.LinkedPostButtonCellViewHolder
import renlabex.ui.cell.PaddingViewHolder
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.cell.SimpleHairlineCellViewHolder
import renlabex.ui.common.cell.ContentEndViewHolder
import renlabex.ui.common.cell.MediaPreviewCellHolder
import renlabex.ui.editor.common.EditorChildSelectCellViewHolder
import renlabex.ui.editor.common.EditorTextInputCellHolder
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorCellViewHolder
import renlabex.utility.diff.Diffable

/**
 * Being sealed, every subtype is known here, which lets both switches below be exhaustive.
 */
sealed class NoteEditorCell : Diffable, CommonViewHolderInstantiable<NoteEditorCell> {
    /**
     * Most kinds take their identity from the wrapped view model. Padding has no view model, so it
     * supplies its own id.
     */
    override val diffId: Any?
        get() = when (this) {
            is ChildSelect -> viewModel.diffId
            is CategorySelect -> viewModel.diffId
            is Text -> viewModel.diffId
            is ContentEnd -> viewModel.diffId
            is Hairline -> viewModel.diffId
            is Media -> viewModel.diffId
            is Document -> viewModel.diffId
            is LinkedPost -> viewModel.diffId
            is SectionHeader -> viewModel.diffId
            is Padding -> id
        }

    /**
     * Each branch pairs a view holder with a lambda that casts the generic cell back to its own
     * subtype to get the bound value. That cast throws if a constructor taken from one kind is
     * ever applied to a cell of another kind. Padding binds its value rather than a view model.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<NoteEditorCell>
        get() = when (this) {
            is ChildSelect -> EditorChildSelectCellViewHolder.adapt { (it as ChildSelect).viewModel }
            is CategorySelect -> NoteEditorCategorySelectorCellViewHolder.adapt { (it as CategorySelect).viewModel }
            is Text -> EditorTextInputCellHolder.adapt { (it as Text).viewModel }
            is ContentEnd -> ContentEndViewHolder.adapt { (it as ContentEnd).viewModel }
            is Hairline -> SimpleHairlineCellViewHolder.adapt { (it as Hairline).viewModel }
            is Media -> MediaPreviewCellHolder.adapt { (it as Media).viewModel }
            is Document -> DocumentButtonCellViewHolder.adapt { (it as Document).viewModel }
            is LinkedPost -> LinkedPostButtonCellViewHolder.adapt { (it as LinkedPost).viewModel }
            is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
            is Padding -> PaddingViewHolder.adapt { (it as Padding).value }
        }
}
