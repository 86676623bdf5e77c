/*
 * Defines the closed set of row kinds that a note editor list can show, each wrapping the view
 * model or padding value that one row binds to. Every kind reports a diff identity and a view
 * holder constructor, so code that diffs or renders these rows can match rows across updates and
 * build the right holder for each. Both properties dispatch with an exhaustive when over the
 * sealed subclasses, so adding a subclass without adding a branch to each of them fails to
 * compile.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewHolder
import com.renlabex.common.android.ui.cell.DocumentButtonCellViewModel
import com.renlabex.common.android.ui.cell.HairlineCellViewModel
import com.renlabex.common.android.ui.cell.LinkedPostButtonCellViewHolder
import com.renlabex.common.android.ui.cell.LinkedPostButtonCellViewModel
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.cell.PaddingViewHolder
import com.renlabex.common.android.ui.cell.SectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.SectionHeaderViewModel
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.common.cell.ContentEndCellViewModel
import com.renlabex.education.android.ui.common.cell.ContentEndViewHolder
import com.renlabex.education.android.ui.common.cell.MediaPreviewCellHolder
import com.renlabex.education.android.ui.common.cell.MediaPreviewViewModel
import com.renlabex.education.android.ui.editor.common.EditorChildSelectCellViewHolder
import com.renlabex.education.android.ui.editor.common.EditorChildSelectorCellViewModel
import com.renlabex.education.android.ui.editor.common.EditorTextInputCellHolder
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel
import com.renlabex.education.android.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModel
import com.renlabex.education.android.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorCellViewHolder

sealed class NoteEditorCell : Diffable, CommonViewHolderInstantiable<NoteEditorCell> {
  class ChildSelect(
    val viewModel: EditorChildSelectorCellViewModel,
  ) : NoteEditorCell()

  class CategorySelect(
    val viewModel: NoteEditorCategorySelectorCellViewModel,
  ) : NoteEditorCell()

  class Text(
    val viewModel: EditorTextInputViewModel,
  ) : NoteEditorCell()

  class ContentEnd(
    val viewModel: ContentEndCellViewModel,
  ) : NoteEditorCell()

  class Hairline(
    val viewModel: HairlineCellViewModel,
  ) : NoteEditorCell()

  class Media(
    val viewModel : MediaPreviewViewModel
  ) : NoteEditorCell()

  class Document(
    val viewModel: DocumentButtonCellViewModel,
  ) : NoteEditorCell()

  class LinkedPost(
    val viewModel: LinkedPostButtonCellViewModel,
  ) : NoteEditorCell()

  class SectionHeader(
    val viewModel: SectionHeaderViewModel,
  ) : NoteEditorCell()

  /**
   * Padding is the one kind without a view model. Its identity comes from id rather than value, so
   * two padding rows with equal values still count as distinct when their ids differ.
   */
  class Padding(
    internal val id: PaddingId,
    val value: PaddingValue,
  ) : NoteEditorCell()

  /**
   * Every kind but Padding hands back its wrapped model's diffId unchanged, so a row's identity is
   * exactly its model's identity. Two rows of different kinds whose models report the same diffId
   * would therefore share an id.
   */
  override val diffId: Any?
    get() = when (this) {
      is Text -> viewModel.diffId
      is ContentEnd -> viewModel.diffId
      is ChildSelect -> viewModel.diffId
      is CategorySelect -> viewModel.diffId
      is Hairline -> viewModel.diffId
      is Media -> viewModel.diffId
      is Document -> viewModel.diffId
      is LinkedPost -> viewModel.diffId
      is SectionHeader -> viewModel.diffId
      is Padding -> id
    }

  /**
   * Each adapt lambda casts the incoming cell back to the subclass that chose the holder. The cast
   * succeeds only when the constructor is later given cells of that same kind; giving it another
   * subclass throws ClassCastException. Padding passes its value, not a view model, to
   * PaddingViewHolder.
   */
  override val viewHolderConstructor: CommonViewHolderConstructor<NoteEditorCell>
    get() = when (this) {
      is Text -> EditorTextInputCellHolder.adapt { (it as Text).viewModel }
      is ContentEnd -> ContentEndViewHolder.adapt { (it as ContentEnd).viewModel }
      is ChildSelect -> EditorChildSelectCellViewHolder.adapt { (it as ChildSelect).viewModel }
      is CategorySelect -> NoteEditorCategorySelectorCellViewHolder.adapt { (it as CategorySelect).viewModel }
      is Hairline -> SimpleHairlineCellViewHolder.adapt { (it as Hairline).viewModel }
      is Media -> MediaPreviewCellHolder.adapt { (it as Media).viewModel }
      is Document -> DocumentButtonCellViewHolder.adapt { (it as Document).viewModel }
      is LinkedPost -> LinkedPostButtonCellViewHolder.adapt { (it as LinkedPost).viewModel }
      is SectionHeader -> SectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
      is Padding -> PaddingViewHolder.adapt { (it as Padding).value }
    }
}
