/*
 * Groups the three kinds of media-input cell under one sealed type, so that a single list can hold
 * media items, a button and a no-permissions notice. Each case picks its own view holder and
 * supplies the diff id of the view model it wraps.
 */
package com.renlabex.education.android.ui.editor.common

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable

sealed class EditorMediaInputCell : CommonViewHolderInstantiable<EditorMediaInputCell> {
  data class Media(val viewModel: EditorMediaInputCellViewModel) : EditorMediaInputCell()
  data class Button(val viewModel: EditorMediaInputButtonViewModel) : EditorMediaInputCell()
  data class NoPermissions(val viewModel: EditorMediaInputNoPermissionsViewModel) : EditorMediaInputCell()

  /**
   * Each adapt lambda casts the cell back to the case that chose that holder, so the holder only
   * ever receives a cell of its own case.
   */
  override val viewHolderConstructor: CommonViewHolderConstructor<EditorMediaInputCell>
    get() = when (this) {
      is Media -> EditorMediaInputMediaViewHolder.adapt { (it as Media).viewModel }
      is Button -> EditorMediaInputButtonViewHolder.adapt { (it as Button).viewModel }
      is NoPermissions -> EditorMediaNoPermissionsViewHolder.adapt { (it as NoPermissions).viewModel }
    }

  override val diffId: Any
    get() = when (this) {
      is Media -> viewModel.diffId
      is Button -> viewModel.diffId
      is NoPermissions -> viewModel.diffId
    }
}
