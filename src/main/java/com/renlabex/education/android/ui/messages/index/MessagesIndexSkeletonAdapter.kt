/*
 * Shows a fixed list of placeholder inbox rows while the messages index loads. Each row uses a
 * skeleton-capable inbox cell holder and is bound to a skeleton view model built from a random
 * generator seeded by the row position.
 */
package com.renlabex.education.android.ui.messages.index

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.InboxStandardCellViewModel
import com.renlabex.common.android.ui.cell.SkeletonableInboxStandardCellViewHolder
import kotlin.random.Random

internal class MessagesIndexSkeletonAdapter : RecyclerView.Adapter<CommonViewHolder<InboxStandardCellViewModel>>() {

    override fun getItemCount(): Int {
        // The placeholder always shows 30 rows, whatever the real data will hold.
        return 30
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<InboxStandardCellViewModel> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SkeletonableInboxStandardCellViewHolder.newInstance(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: CommonViewHolder<InboxStandardCellViewModel>, position: Int) {
        holder.onBind(generateSkeletonViewModel(position))
    }

    fun generateSkeletonViewModel(position: Int): InboxStandardCellViewModel {
        // The seed is the position, so a row gets the same placeholder content each time it is
        // rebound. Row 3 always gets `Random(3)`, so recycling does not make the skeleton flicker.
        val defaultRandom = Random(position)
        return SkeletonInboxStandardCellViewModel(defaultRandom)
    }

}
