/*
 * Recycler view holder for classroom selector standard cells; the companion serves as the factory
 * that inflates the cell layout and wraps it in a holder.
 */
package renlabex.ui.userSelector.classroomSelector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

open class ClassroomSelectorStandardCellViewHolder(itemView: View) : CommonViewHolder<ClassroomSelectorStandardCellViewModel>(itemView) {

    /**
     * The inflated layout's root must be a ClassroomSelectorStandardCell, otherwise this cast
     * throws when binding.
     */
    override fun onBind(item: ClassroomSelectorStandardCellViewModel) {
        (itemView as ClassroomSelectorStandardCell).cellViewModel = item
    }

    companion object : CommonViewHolderConstructor<ClassroomSelectorStandardCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<ClassroomSelectorStandardCellViewModel> {
            val view = layoutInflater.inflate(R.layout.classroom_selector_standard_cell, parent, false)
            return ClassroomSelectorStandardCellViewHolder(view)
        }
    }
}
