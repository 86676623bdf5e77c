/*
 * Feeds a placeholder list shown while routine events load, with a fixed 30 rows: the first is a
 * section header and the rest are event skeletons. getItemViewType picks the holder kind for each
 * position, and onCreateViewHolder builds the matching skeleton holder. onBindViewHolder then
 * fills that holder from generateSkeletonViewModel, which must return the cell type that the
 * holder's unwrap lambda casts to.
 */
package renlabex.ui.home.routines.event

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.rxjava3.core.Observable

import kotlin.random.Random

import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.cell.SkeletonSectionHeaderViewHolder
import renlabex.ui.routines.event.Event
import renlabex.ui.routines.event.Header
import renlabex.ui.routines.event.RoutinesEventIndexCell
import renlabex.ui.routines.event.SkeletonRoutinesEventCellViewHolder
import renlabex.utility.extension.toOptional

internal class RoutinesEventIndexSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<RoutinesEventIndexCell>>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<RoutinesEventIndexCell> {
        // View type 0 is produced only for position 0, so the Header cast in this lambda matches
        // what generateSkeletonViewModel returns there.
        return if (viewType == 0) {
            SkeletonSectionHeaderViewHolder.adapt<RoutinesEventIndexCell> { (it as Header).viewModel }
                .newInstance(LayoutInflater.from(parent.context), parent)
        } else {
            SkeletonRoutinesEventCellViewHolder.adapt<RoutinesEventIndexCell> { (it as Event).viewModel }
                .newInstance(LayoutInflater.from(parent.context), parent)
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder<RoutinesEventIndexCell>, position: Int) {
        holder.onBind(generateSkeletonViewModel(position))
    }

    fun generateSkeletonViewModel(position: Int): RoutinesEventIndexCell {
        if (position == 0) {
            return Header(
                SimpleSectionHeaderViewModel(
                    titleObservable = Observable.just("a".repeat(7).toOptional())
                )
            )
        }

        // Seeding with the position makes a row's placeholder identical each time it is rebound;
        // for example, row 5 always draws from Random(5).
        val randomGenerator = Random(position)

        return Event(
            SkeletonRoutinesEventCellViewModel(randomGenerator, position)
        )
    }

    override fun getItemCount(): Int {
        // The count is constant, so the list always shows one header and 29 event rows.
        return 30
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }
}
