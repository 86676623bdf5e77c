/*
 * Supplies a fixed list of placeholder rows for a loading state. Each row uses the activity cell's
 * skeleton holder and is bound to a view model generated from its position.
 */
package com.renlabex.common.android.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.cell.CommonViewHolder
import kotlin.random.Random

internal class ActivitySkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<ActivityStreamCellViewModel>>() {

    /**
     * The count is fixed at 30 because there is no backing data.
     */
    override fun getItemCount(): Int = 30

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<ActivityStreamCellViewModel> {
        // viewType is not used, since every row is the same skeleton cell.
        return ActivityCellViewHolder.newSkeletonInstance(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<ActivityStreamCellViewModel>, position: Int) {
        holder.onBind(generateSkeletonViewModel(position))
    }

    // Seeded by position so each placeholder row looks the same on every bind
    fun generateSkeletonViewModel(position: Int): ActivityStreamCellViewModel {
        // Random(position) is a seeded generator, so row 3 always draws the same sequence of
        // values.
        return SkeletonActivityStreamCellViewModel(Random(position))
    }
}
