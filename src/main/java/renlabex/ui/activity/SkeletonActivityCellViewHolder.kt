/*
 * Builds a placeholder activity cell. It makes the regular activity cell holder, takes the cell's
 * content layout out, and puts it inside a veil view that is added in its place and veiled. The
 * caller gets back the ordinary holder, so it binds like any other activity cell.
 */
package renlabex.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import renlabex.R
import renlabex.databinding.DefaultVeilableBinding
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import android.view.View

internal class SkeletonActivityCellViewHolder(itemView: View) : ActivityCellViewHolder(itemView) {

    companion object : CommonViewHolderConstructor<ActivityStreamCellViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<ActivityStreamCellViewModel> {
            val viewHolder = ActivityCellViewHolder.newInstance(layoutInflater, parent)

            val cell = viewHolder.itemView as ActivityCell

            val binding = DefaultVeilableBinding.bind(
                layoutInflater.inflate(R.layout.default_veilable, cell, false)
            )

            // The layout has to leave the cell before it goes into the veil, because Android will
            // not add a view that already has a parent.
            cell.removeView(cell.binding.layout_2)
            cell.addView(binding.veil)

            binding.veil.setLayout(cell.binding.layout_2)
            binding.veil.veil()

            return viewHolder
        }
    }
}
