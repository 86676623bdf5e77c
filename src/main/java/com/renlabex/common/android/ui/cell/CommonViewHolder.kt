/*
 * Base holder that binds one item of type T. By default it reports itself as its unwrapped
 * instance.
 */
package com.renlabex.common.android.ui.cell

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class CommonViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun onBind(item: T)

    open fun getUnwrappedInstance(): CommonViewHolder<*> = this
}
