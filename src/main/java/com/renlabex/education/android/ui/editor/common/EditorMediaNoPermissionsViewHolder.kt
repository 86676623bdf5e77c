/*
 * Recycler view holder for the no-permissions cell. The companion inflates the layout without
 * attaching it to the parent. Each bind passes the item to the inflated view, so the layout's root
 * must be an EditorMediaNoPermissionsView.
 */
package com.renlabex.education.android.ui.editor.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R

open class EditorMediaNoPermissionsViewHolder(itemView: View) : CommonViewHolder<EditorMediaInputNoPermissionsViewModel>(itemView) {

    /**
     * Setting the view model pushes it into the view's relay, so a recycled holder redirects later
     * taps to the new item.
     */
    override fun onBind(item: EditorMediaInputNoPermissionsViewModel) {
        (itemView as EditorMediaNoPermissionsView).viewModel = item
    }

    companion object : CommonViewHolderConstructor<EditorMediaInputNoPermissionsViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<EditorMediaInputNoPermissionsViewModel> {
            return EditorMediaNoPermissionsViewHolder(
                layoutInflater.inflate(R.layout.editor_media_input_no_permissions, parent, false)
            )
        }
    }
}
