/*
 * Defines the closed set of rows the story editor list can show, each wrapping the view model for
 * one kind of cell. For each row, viewHolderConstructor picks the view holder that renders it and
 * a lambda that pulls the view model back out. diffId lends the row its view model's identity for
 * list diffing.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.common.cell.ContentEndViewHolder
import com.renlabex.education.android.ui.common.cell.LearningTagsCellViewHolder
import com.renlabex.education.android.ui.common.cell.MediaPreviewCellHolder
import com.renlabex.education.android.ui.editor.common.EditorTextInputCellHolder
import com.renlabex.education.android.ui.editor.story.childDateSelect.StoryEditorChildDateSelectorCellViewHolder
import com.renlabex.education.android.ui.editor.story.childDateSelect.StoryEditorChildDateSelectorCellViewModel
import com.renlabex.education.android.ui.editor.common.EditorTitleTextInputViewModel
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel
import com.renlabex.education.android.ui.common.cell.MediaPreviewViewModel
import com.renlabex.education.android.ui.common.cell.ContentEndCellViewModel
import com.renlabex.common.android.ui.cell.HairlineCellViewModel
import com.renlabex.common.android.ui.cell.SectionHeaderViewModel
import com.renlabex.education.android.ui.common.cell.LearningTagsCellViewModel

sealed class StoryEditorCell :
    Diffable,
    CommonViewHolderInstantiable<StoryEditorCell> {

    /**
     * The when covers every sealed subtype, so a new subclass fails to compile until it gets a
     * branch here and in diffId. Each lambda casts its argument back to the subtype that chose
     * this constructor; handing the holder a different subtype would throw ClassCastException.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<StoryEditorCell>
        get() = when (this) {
            is ChildDateSelect -> StoryEditorChildDateSelectorCellViewHolder.adapt { (it as ChildDateSelect).viewModel }
            is Title -> StoryEditorTitleInputCellHolder.adapt(true) { (it as Title).viewModel }
            is Text -> EditorTextInputCellHolder.adapt(true) { (it as Text).viewModel }
            is Media -> MediaPreviewCellHolder.adapt(true) { (it as Media).viewModel }
            is ContentEnd -> ContentEndViewHolder.adapt { (it as ContentEnd).viewModel }
            is Hairline -> SimpleHairlineCellViewHolder.adapt { (it as Hairline).viewModel }
            is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
            is LearningTags -> LearningTagsCellViewHolder.adapt { (it as LearningTags).viewModel }
        }

    /**
     * Row identity comes only from the wrapped view model; the wrapper itself adds nothing to the
     * diff.
     */
    override val diffId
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
}

/**
 * The subclasses are top-level in the package, so editor code such as the background decoration
 * tests rows directly with is Media or is Text.
 */
class ChildDateSelect(val viewModel: StoryEditorChildDateSelectorCellViewModel) : StoryEditorCell()
class Title(val viewModel: EditorTitleTextInputViewModel) : StoryEditorCell()
class Text(val viewModel: EditorTextInputViewModel) : StoryEditorCell()
class Media(val viewModel: MediaPreviewViewModel) : StoryEditorCell()
/**
 * The background decoration ends its colored band at this row's bottom edge.
 */
class ContentEnd(val viewModel: ContentEndCellViewModel) : StoryEditorCell()
/**
 * Hairline, SectionHeader, LearningTags and ChildDateSelect rows are not counted by the background
 * decoration.
 */
class Hairline(val viewModel: HairlineCellViewModel): StoryEditorCell()
class SectionHeader(val viewModel: SectionHeaderViewModel): StoryEditorCell()
class LearningTags(val viewModel: LearningTagsCellViewModel) : StoryEditorCell()
