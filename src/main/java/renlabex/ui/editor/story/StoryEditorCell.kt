/*
 * Wraps each row of the story editor list as one of eight sealed cases, each carrying its own view
 * model. Diffing reads diffId from the wrapped view model, and the row's view holder comes from
 * viewHolderConstructor. That property pairs each case with a holder type and a lambda that
 * unwraps the cell back to its view model. Both lookups are exhaustive when expressions, so a new
 * case must be added to each of them.
 */
package renlabex.ui.editor.story

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.SectionHeaderViewHolder
import renlabex.ui.cell.SimpleHairlineCellViewHolder
import renlabex.ui.common.cell.ContentEndViewHolder
import renlabex.ui.common.cell.LearningTagsCellViewHolder
import renlabex.ui.common.cell.MediaPreviewCellHolder
import renlabex.ui.editor.common.EditorTextInputCellHolder
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildDateSelectorCellViewHolder
import renlabex.utility.diff.Diffable

sealed class StoryEditorCell : Diffable, CommonViewHolderInstantiable<StoryEditorCell> {
    /**
     * Delegated to the wrapped view model rather than derived from the cell itself.
     */
    override val diffId: Any?
        get() = when (this) {
            is ChildDateSelect -> viewModel.diffId
            is Title -> viewModel.diffId
            is Text -> viewModel.diffId
            is Media -> viewModel.diffId
            is ContentEnd -> viewModel.diffId
            is Hairline -> viewModel.diffId
            is SectionHeader -> viewModel.diffId
            is LearningTags -> viewModel.diffId
        }

    /**
     * Each lambda casts its argument back to the case that chose the holder, so binding a holder
     * to a cell of another case throws ClassCastException.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<StoryEditorCell>
        get() = when (this) {
            is ChildDateSelect -> StoryEditorChildDateSelectorCellViewHolder.adapt {
                (it as ChildDateSelect).viewModel
            }

            is Title -> StoryEditorTitleInputCellHolder.adapt(true) {
                (it as Title).viewModel
            }

            is Text -> EditorTextInputCellHolder.adapt(true) {
                (it as Text).viewModel
            }

            is Media -> MediaPreviewCellHolder.adapt(true) {
                (it as Media).viewModel
            }

            is ContentEnd -> ContentEndViewHolder.adapt {
                (it as ContentEnd).viewModel
            }

            is Hairline -> SimpleHairlineCellViewHolder.adapt {
                (it as Hairline).viewModel
            }

            is SectionHeader -> SectionHeaderViewHolder.adapt {
                (it as SectionHeader).viewModel
            }

            is LearningTags -> LearningTagsCellViewHolder.adapt {
                (it as LearningTags).viewModel
            }
        }
}
