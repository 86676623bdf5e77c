/*
 * Wraps preview rows as diffable cells; each subtype supplies its view holder and its diff
 * identity, and Standard takes both from its view model.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.CommonViewHolderInstantiable
import com.renlabex.common.android.ui.cell.StandardCellViewHolder
import com.renlabex.common.android.utility.diff.Diffable

sealed class ValvoLiaPreviewCell: Diffable, CommonViewHolderInstantiable<ValvoLiaPreviewCell> {

    override fun getViewHolderConstructor(): CommonViewHolderConstructor<ValvoLiaPreviewCell> {
        return when (this) {
            is Standard -> {
                // The lambda casts each bound cell to Standard to reach its view model.
                StandardCellViewHolder.adapt { (it as Standard).viewModel }
            }
        }
    }

    override fun getDiffId(): Any? {
        return when (this) {
            is Standard -> viewModel.diffId
        }
    }
}
