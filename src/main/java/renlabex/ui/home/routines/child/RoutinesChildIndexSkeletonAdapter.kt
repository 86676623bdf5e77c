/*
 * Feeds a placeholder list of exactly 30 skeleton rows, and each row gets a view model built from
 * a Random seeded with the row's position.
 */
package renlabex.ui.home.routines.child

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import renlabex.ui.cell.CommonViewHolder

internal class RoutinesChildIndexSkeletonAdapter :
    RecyclerView.Adapter<CommonViewHolder<RoutinesChildCellViewModel>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommonViewHolder<RoutinesChildCellViewModel> =
        RoutinesChildCellViewHolder.newSkeletonInstance(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: CommonViewHolder<RoutinesChildCellViewModel>, position: Int) =
        holder.onBind(generateSkeletonViewModel(position))

    /**
     * Seeding with the position makes the output repeatable, so position 4 yields the same values
     * each time it is rebound while scrolling.
     */
    fun generateSkeletonViewModel(position: Int): RoutinesChildCellViewModel =
        SkeletonRoutinesChildCellViewModel(Random(position))

    override fun getItemCount(): Int = 30
}
