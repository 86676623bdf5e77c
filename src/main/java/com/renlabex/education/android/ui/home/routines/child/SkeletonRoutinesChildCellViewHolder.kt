/*
 * Creates the skeleton form of the routines child cell. It builds an ordinary holder through the
 * base newInstance and then puts a veil in place of the cell's content. The veil is given that
 * content as its layout and is veiled straight away.
 */
package com.renlabex.education.android.ui.home.routines.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlabex.common.android.databinding.DefaultVeilableBinding
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor

private class SkeletonRoutinesChildCellViewHolder(itemView: View) : RoutinesChildCellViewHolder(itemView) {
    companion object : CommonViewHolderConstructor<RoutinesChildCellViewModel> {
        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
        ): CommonViewHolder<RoutinesChildCellViewModel> {
            val viewHolder = RoutinesChildCellViewHolder.newInstance(layoutInflater, parent)
            // The cast assumes that the base holder's itemView is a RoutinesChildCell; any other
            // view throws ClassCastException.
            val routinesChildCell = viewHolder.itemView as RoutinesChildCell

            // Swap the cell's content for a veil that wraps it, showing a skeleton placeholder
            DefaultVeilableBinding.inflate(layoutInflater, routinesChildCell, false).also {
                routinesChildCell.run {
                    removeView(binding.content)
                    addView(it.veil)
                }
                it.veil.setLayout(routinesChildCell.binding.content)
                it.veil.veil()
            }

            return viewHolder
        }
    }
}
