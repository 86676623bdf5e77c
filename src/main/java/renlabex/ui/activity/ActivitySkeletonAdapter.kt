/*
 * Supplies a fixed list of placeholder activity rows. Each position gets a skeleton view holder
 * bound to a view model built from that position.
 */
package renlabex.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.random.Random

import renlabex.ui.cell.CommonViewHolder

internal class ActivitySkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<ActivityStreamCellViewModel>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CommonViewHolder<ActivityStreamCellViewModel> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ActivityCellViewHolder.newSkeletonInstance(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<ActivityStreamCellViewModel>, position: Int) {
        // A new view model is generated on every bind rather than stored.
        holder.onBind(generateSkeletonViewModel(position))
    }

    /**
     * Seeding Random with the position gives the same random sequence for a given position each
     * time it is bound.
     */
    fun generateSkeletonViewModel(position: Int): ActivityStreamCellViewModel =
        SkeletonActivityStreamCellViewModel(Random(position))

    /**
     * The count is always 30 rows, whatever data exists.
     */
    override fun getItemCount(): Int = 30
}
