/*
 * Feeds a RecyclerView a fixed list of 30 placeholder rows. Rows 0 and 10 bind skeleton section
 * headers and every other row binds a skeleton standard cell. Each row's view model is built from
 * a Random seeded with the row's position, so a row looks the same every time it is rebound.
 */
package com.renlabex.education.android.ui.user.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.ui.cell.SectionHeaderViewModel
import com.renlabex.common.android.ui.cell.SkeletonSectionHeaderViewHolder
import com.renlabex.common.android.ui.cell.SkeletonableStandardCellViewHolder
import com.renlabex.common.android.ui.cell.StandardCellViewModel

import kotlin.random.Random

internal class UserListSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<UserListCell>>() {

    /**
     * Any view type other than the standard-cell one gets a header holder. The cast inside each
     * adapt lambda holds because onBindViewHolder uses the same getItemViewType test to choose
     * between the SectionHeader and Standard wrappers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<UserListCell> = if (viewType == ITEM_VIEW_TYPE_STANDARD_CELL) {
        SkeletonableStandardCellViewHolder.adapt { (it as Standard).viewModel }
            .newInstance(LayoutInflater.from(parent.context), parent)
    } else {
        SkeletonSectionHeaderViewHolder.adapt { (it as SectionHeader).viewModel }
            .newInstance(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<UserListCell>, position: Int) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_SECTION_HEADER) {
            holder.onBind(SectionHeader(SkeletonSectionHeaderViewModel(Random(position))))
        } else {
            holder.onBind(Standard(generateSkeletonViewModel(position)))
        }
    }

    /**
     * The count is a constant, so the skeleton always shows exactly 30 rows, whatever data later
     * replaces it.
     */
    override fun getItemCount() = 30

    // Section headers sit at the top and at row 10; all other rows are standard cells.
    override fun getItemViewType(position: Int) = when (position) {
        0, 10 -> ITEM_VIEW_TYPE_SECTION_HEADER
        else -> ITEM_VIEW_TYPE_STANDARD_CELL
    }

    /**
     * Seeding by position makes binds repeatable. For example, Random(5) gives row 5 the same id
     * and title length every time it is bound, so skeleton widths do not jump while scrolling.
     */
    fun generateSkeletonViewModel(position: Int): StandardCellViewModel {
        return SkeletonStandardCellViewModel(Random(position))
    }

    companion object {
        /**
         * These two ids are the only view types this adapter produces.
         */
        private const val ITEM_VIEW_TYPE_STANDARD_CELL = 0
        private const val ITEM_VIEW_TYPE_SECTION_HEADER = 1
    }
}
