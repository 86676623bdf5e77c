/*
 * Provides the RecyclerView view holder for a classroom selector row. The companion factory
 * inflates the row layout, and each bind hands the cell view model to the inflated view, which
 * does its own rendering.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

open class ClassroomSelectorStandardCellViewHolder(
    itemView: View
) : CommonViewHolder<ClassroomSelectorStandardCellViewModel>(itemView) {

    /**
     * Assumes the layout's root view is a ClassroomSelectorStandardCell; any other root throws
     * ClassCastException on bind.
     */
    override fun onBind(item: ClassroomSelectorStandardCellViewModel) {
        (itemView as ClassroomSelectorStandardCell).cellViewModel = item
    }

    companion object : CommonViewHolderConstructor<ClassroomSelectorStandardCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ClassroomSelectorStandardCellViewModel> {
            return ClassroomSelectorStandardCellViewHolder(
                layoutInflater.inflate(R.layout.classroom_selector_standard_cell, parent, false)
            )
        }
    }
}
