/*
 * Supplies a fixed list of placeholder rows while the routines event list loads: one section
 * header followed by event rows. The rows are built fresh at each bind and never stored.
 * getItemViewType and generateSkeletonViewModel must both treat position 0 as the header, because
 * onCreateViewHolder casts each cell to Header or Event by view type.
 */
package com.renlabex.education.android.ui.home.routines.event

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.cell.SkeletonSectionHeaderViewHolder
import com.renlabex.common.android.ui.routines.event.Event
import com.renlabex.common.android.ui.routines.event.Header
import com.renlabex.common.android.ui.routines.event.RoutinesEventIndexCell
import com.renlabex.common.android.ui.routines.event.SkeletonRoutinesEventCellViewHolder
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable

import kotlin.random.Random

private class RoutinesEventIndexSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<RoutinesEventIndexCell>>() {

    fun generateSkeletonViewModel(position: Int): RoutinesEventIndexCell {
        return if (position == 0) {
            // The header label is a fixed-length placeholder string, flagged as a skeleton and not
            // selectable.
            Header(
                SimpleSectionHeaderViewModel(
                    label = Observable.just("a".repeat(7).toOptional()),
                    isSelectable = false,
                    isSkeleton = true
                )
            )
        }
        else {
            // Seeding Random with the position gives each row the same placeholder content every
            // time it is rebound; for example, row 5 always gets Random(5).
            val viewModel: SkeletonRoutinesEventCellViewModel = SkeletonRoutinesEventCellViewModel(Random(position), position)
            Event(viewModel)
        }
    }

    /**
     * Thirty rows in all: one header plus 29 event placeholders.
     */
    override fun getItemCount(): Int = 30

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<RoutinesEventIndexCell> {
        val cellViewHolderClass = when (viewType) {
            0 -> SkeletonSectionHeaderViewHolder.adapt { (it as Header).viewModel }
            else -> SkeletonRoutinesEventCellViewHolder.adapt { (it as Event).viewModel }
        }

        return cellViewHolderClass.newInstance(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<RoutinesEventIndexCell>, position: Int) {
        holder.onBind(generateSkeletonViewModel(position))
    }
}
