/*
 * Defines the closed set of row types in the routine editor list. Each subclass wraps one cell
 * view model, and the base class maps every cell to a diff identity and to a view holder
 * constructor. Because the class is sealed, both when expressions cover every subclass without an
 * else branch, so adding a subclass will not compile until both are updated.
 */
package renlabex.ui.editor.routine

import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.CommonViewHolderInstantiable
import renlabex.ui.cell.SimpleHairlineCellViewHolder
import renlabex.ui.common.cell.ContentEndViewHolder
import renlabex.ui.editor.common.EditorChildSelectCellViewHolder
import renlabex.ui.editor.common.EditorDateTimeSelectCellViewHolder
import renlabex.utility.diff.Diffable

sealed class RoutineEditorCell : Diffable, CommonViewHolderInstantiable<RoutineEditorCell> {
    /**
     * The identity comes from the wrapped view model, so two cells count as the same row when
     * their view models report equal ids.
     */
    override val diffId: Any?
        get() = when (this) {
            is ChildSelect -> viewModel.diffId
            is DateTimeSelect -> viewModel.diffId
            is Text -> viewModel.diffId
            is ContentEnd -> viewModel.diffId
            is Hairline -> viewModel.diffId
            is Measurement -> viewModel.diffId
            is Selection-> viewModel.diffId
            is Toggle -> viewModel.diffId
        }

    /**
     * The getter builds a new constructor on each read. Each adapter lambda casts the generic cell
     * back to its own subclass, so the cast succeeds only for a cell of the type that chose that
     * holder, and any other cell type throws ClassCastException.
     */
    override val viewHolderConstructor: CommonViewHolderConstructor<RoutineEditorCell> get() {
        return when (this) {
            is ChildSelect -> EditorChildSelectCellViewHolder.adapt { it: RoutineEditorCell ->
                (it as ChildSelect).viewModel
            }

            is DateTimeSelect -> EditorDateTimeSelectCellViewHolder.adapt { it: RoutineEditorCell ->
                (it as DateTimeSelect).viewModel
            }

            is Text -> RoutineEditorTextInputCellHolder.adapt { it: RoutineEditorCell ->
                (it as Text).viewModel
            }

            is ContentEnd -> ContentEndViewHolder.adapt { it: RoutineEditorCell ->
                (it as ContentEnd).viewModel
            }

            is Hairline -> SimpleHairlineCellViewHolder.adapt { it: RoutineEditorCell ->
                (it as Hairline).viewModel
            }

            is Measurement -> RoutineEditorMeasurementCell.adapt { it: RoutineEditorCell ->
                (it as Measurement).viewModel
            }

            is Selection -> RoutineEditorMultiSelectionCell.adapt { it: RoutineEditorCell ->
                (it as Selection).viewModel
            }

            is Toggle -> RoutineEditorToggleCell.adapt { it: RoutineEditorCell ->
                (it as Toggle).viewModel
            }
        }
    }
}
