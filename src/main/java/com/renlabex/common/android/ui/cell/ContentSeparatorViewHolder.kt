/*
 * Shows a separator row from the content_separator layout. It accepts any item and binds nothing,
 * and its companion serves as the constructor.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.R

class ContentSeparatorViewHolder(itemView: View) : CommonViewHolder<Any>(itemView) {
    override fun onBind(item: Any) {
        // do nothing
    }

    companion object : CommonViewHolderConstructor<Any> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<Any> {
            // Passes false for attachToRoot because RecyclerView adds the view itself.
            val view = layoutInflater.inflate(R.layout.content_separator, parent, false)
            return ContentSeparatorViewHolder(view)
        }
    }
}
