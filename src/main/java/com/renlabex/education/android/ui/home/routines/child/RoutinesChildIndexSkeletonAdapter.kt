/*
 * Feeds a placeholder list of skeleton routine cells. Each row gets a view holder from the
 * skeleton factory and is bound to a view model built from a Random seeded with the row's
 * position.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.cell.CommonViewHolder
import kotlin.random.Random

internal class RoutinesChildIndexSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<RoutinesChildCellViewModel>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<RoutinesChildCellViewModel> {
        val inflater = LayoutInflater.from(parent.context)
        return RoutinesChildCellViewHolder.newSkeletonInstance(inflater, parent)
    }

    /**
     * The seed equals the position, so rebinding row 3 always passes Random(3) and gives that
     * row's view model the same seed each time it is scrolled back into view.
     */
    override fun onBindViewHolder(holder: CommonViewHolder<RoutinesChildCellViewModel>, position: Int) = holder.onBind(generateSkeletonViewModel(position))

    fun generateSkeletonViewModel(position: Int): RoutinesChildCellViewModel {
        return SkeletonRoutinesChildCellViewModel(Random(position))
    }

    /**
     * The count is fixed and does not depend on any loaded data.
     */
    override fun getItemCount(): Int = 30
}
