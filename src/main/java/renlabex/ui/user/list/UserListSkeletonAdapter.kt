/*
 * Supplies a fixed 30-row placeholder list for the user list. Both onCreateViewHolder and
 * onBindViewHolder branch on getItemViewType, which marks positions 0 and 10 as section headers
 * and every other row as a standard cell. Because of this, the cast in each adapt lambda matches
 * the cell that is built at bind time. Each row's fake content comes from a Random seeded with
 * that row's position.
 */
package renlabex.ui.user.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.random.Random

import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.SectionHeaderViewModel
import renlabex.ui.cell.SkeletonSectionHeaderViewHolder
import renlabex.ui.cell.SkeletonableStandardCellViewHolder
import renlabex.ui.cell.StandardCellViewModel

internal class UserListSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<UserListCell>>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<UserListCell> =
            when (viewType) {
                0 -> SkeletonableStandardCellViewHolder.adapt<UserListCell> { (it as Standard).viewModel }
                else -> SkeletonSectionHeaderViewHolder.adapt<UserListCell> {(it as SectionHeader).viewModel}
            }.newInstance(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: CommonViewHolder<UserListCell>, position: Int) =
            when (getItemViewType(position)) {
                // Seeding with the position means a rebound row, such as position 5 after
                // scrolling back, gets the same placeholder text as before, so rows don't change
                // while scrolling.
                1 -> holder.onBind(SectionHeader(SkeletonSectionHeaderViewModel(Random(position))))
                else -> holder.onBind(Standard(generateSkeletonViewModel(position)))
            }

    fun generateSkeletonViewModel(position: Int): StandardCellViewModel = SkeletonStandardCellViewModel(Random(position))
    override fun getItemCount(): Int = 30
    override fun getItemViewType(position: Int): Int =
            when (position) {
                0,
                10 -> 1
                else -> 0
            }
}
