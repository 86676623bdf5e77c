/*
 * Recycler cell for a plain hairline separator.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.R

class SimpleHairlineCellViewHolder(itemView: View) : CommonViewHolder<HairlineCellViewModel>(itemView) {

    companion object : CommonViewHolderConstructor<HairlineCellViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<HairlineCellViewModel> {
            // Inflated without attaching; the RecyclerView adds the view itself.
            val view = layoutInflater.inflate(R.layout.hairline, parent, false)
            return SimpleHairlineCellViewHolder(view)
        }
    }

    /**
     * The hairline carries no per-item data, so binding leaves the view unchanged.
     */
    override fun onBind(item: HairlineCellViewModel) = Unit
}
