/*
 * Closes the set of routine editor row types so rows can be diffed and given view holders. Each
 * subclass holds exactly one view model. diffId forwards that view model's identity, and
 * viewHolderConstructor picks the matching holder and adapts it to pull the view model back out of
 * the cell.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.HairlineCellViewModel
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable
import com.renlabex.education.android.ui.common.cell.ContentEndViewHolder
import com.renlabex.education.android.ui.editor.common.EditorChildSelectCellViewHolder
import com.renlabex.education.android.ui.editor.common.EditorDateTimeSelectCellViewHolder

sealed class RoutineEditorCell : Diffable, CommonViewHolderInstantiable<RoutineEditorCell> {
    /**
     * The class is sealed, so this when is exhaustive and a new subclass will not compile until it
     * gets a branch. Row identity comes only from the wrapped view model.
     */
    override val diffId: Any
        get() = when (this) {
            is ChildSelect -> viewModel.diffId
            is DateTimeSelect -> viewModel.diffId
            is Text -> viewModel.diffId
            is ContentEnd -> viewModel.diffId
            is Hairline -> viewModel.diffId
            is Measurement -> viewModel.diffId
            is Selection -> viewModel.diffId
            is Toggle -> viewModel.diffId
        }

    /**
     * The adapt lambda receives the general cell type, so each branch casts back to its own
     * subclass. It only works on cells of that subclass, and any other would throw
     * ClassCastException. Hairline also casts its view model to HairlineCellViewModel for that
     * holder.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<RoutineEditorCell>
        get() = when (this) {
            is ChildSelect -> EditorChildSelectCellViewHolder.adapt { (it as ChildSelect).viewModel }
            is DateTimeSelect -> EditorDateTimeSelectCellViewHolder.adapt { (it as DateTimeSelect).viewModel }
            is Text -> RoutineEditorTextInputCellHolder.adapt { (it as Text).viewModel }
            is ContentEnd -> ContentEndViewHolder.adapt { (it as ContentEnd).viewModel }
            is Hairline -> SimpleHairlineCellViewHolder.adapt { (it as Hairline).viewModel as HairlineCellViewModel }
            is Measurement -> RoutineEditorMeasurementCell.adapt { (it as Measurement).viewModel }
            is Selection -> RoutineEditorMultiSelectionCell.adapt { (it as Selection).viewModel }
            is Toggle -> RoutineEditorToggleCell.adapt { (it as Toggle).viewModel }
        }
}
