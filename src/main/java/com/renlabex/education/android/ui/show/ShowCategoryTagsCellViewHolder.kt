/*
 * Binds a ShowCategoryTagsCellViewModel to a RecyclerView row by handing it to the
 * ShowCategoryTagsCell that the companion inflates.
 */
package com.renlabex.education.android.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

class ShowCategoryTagsCellViewHolder(itemView: View) : CommonViewHolder<ShowCategoryTagsCellViewModel>(itemView) {

    /**
     * Relies on the inflated layout's root being a ShowCategoryTagsCell.
     */
    override fun onBind(item: ShowCategoryTagsCellViewModel) {
        (itemView as ShowCategoryTagsCell).viewModel = item
    }

    companion object : CommonViewHolderConstructor<ShowCategoryTagsCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<ShowCategoryTagsCellViewModel> {
            // Passing false leaves attaching the view to RecyclerView.
            val view = layoutInflater.inflate(R.layout.show_category_tags_view_cell, parent, false)
            return ShowCategoryTagsCellViewHolder(view)
        }
    }
}
