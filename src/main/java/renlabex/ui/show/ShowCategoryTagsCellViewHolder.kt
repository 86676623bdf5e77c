/*
 * Connects ShowCategoryTagsCell to the shared cell list machinery: the companion inflates the cell
 * layout, and binding passes the item's view model to the cell view.
 */
package renlabex.ui.show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor

class ShowCategoryTagsCellViewHolder(itemView: View) : CommonViewHolder<ShowCategoryTagsCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<ShowCategoryTagsCellViewModel> {

        /**
         * The inflated layout's root must be a ShowCategoryTagsCell, because onBind casts itemView
         * to that type.
         */
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<ShowCategoryTagsCellViewModel> {
            val view = layoutInflater.inflate(R.layout.show_category_tags_view_cell, parent, false)
            return ShowCategoryTagsCellViewHolder(view)
        }
    }

    /**
     * Setting the model restarts the cell's tag subscription only if it is a different instance.
     */
    override fun onBind(item: ShowCategoryTagsCellViewModel) {
        (itemView as ShowCategoryTagsCell).viewModel = item
    }
}
