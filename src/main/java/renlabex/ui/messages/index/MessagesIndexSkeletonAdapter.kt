/*
 * Feeds a loading placeholder list with a fixed number of skeleton inbox cells, each bound to a
 * view model built on the fly for its position. Each view model gets a Random seeded with the row
 * position, so a row looks the same every time it is rebound while scrolling.
 */
package renlabex.ui.messages.index

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.InboxStandardCellViewModel
import renlabex.ui.cell.SkeletonableInboxStandardCellViewHolder

internal class MessagesIndexSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<InboxStandardCellViewModel>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommonViewHolder<InboxStandardCellViewModel> {

        return SkeletonableInboxStandardCellViewHolder.newInstance(
            layoutInflater = LayoutInflater.from(parent.context),
            parent = parent
        )
    }

    override fun onBindViewHolder(holder: CommonViewHolder<InboxStandardCellViewModel>, position: Int) {
        holder.onBind(generateSkeletonViewModel(position))
    }

    override fun getItemCount(): Int {
        // A constant count, independent of any real data.
        return 30
    }

    fun generateSkeletonViewModel(position: Int): InboxStandardCellViewModel {
        // Seeding with the position keeps the placeholder for a given row deterministic.
        return SkeletonInboxStandardCellViewModel(Random(position))
    }
}
