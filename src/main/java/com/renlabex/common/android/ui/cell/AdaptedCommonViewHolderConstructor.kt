package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A class that connects a [CommonViewHolderConstructor] to a transformation. Allows for the "inner"
 * [CommonViewHolder]'s onBind to be called while transforming from the binding type of the adapter ([U])
 * and the binding type the [CommonViewHolder] wishes to bind ([T]).
 *
 * @param U the type being bound to at the adapter level, this is what is expected to be bound in onBind
 * @param T the type being bound to in [innerConstructor]'s onBind, the type's adapter function is
 * used to transform a [U] into a [T].
 */
class AdaptedCommonViewHolderConstructor<T, U>(
    private val innerConstructor: CommonViewHolderConstructor<T>,
    private val retainBinding: Boolean,
    private val adapter: (U) -> T
): CommonViewHolderConstructor<U> {
    /**
     * Each call wraps a new inner view holder. The same retainBinding flag and adapter function
     * are shared by every holder created.
     */
    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<U> {
        return AdaptedCommonViewHolder(innerConstructor.newInstance(layoutInflater, parent), retainBinding, adapter)
    }
}
