/*
 * Builds holders for U by asking the inner constructor for a holder of T and wrapping it in
 * AdaptedCommonViewHolder, with the same retainBinding flag and adapter.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.ViewGroup

class AdaptedCommonViewHolderConstructor<T : Any, U : Any>(
        private val innerConstructor: CommonViewHolderConstructor<T>,
        private val retainBinding: Boolean,
        private val adapter: (U) -> T) : CommonViewHolderConstructor<U> {

    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<U> {
        return AdaptedCommonViewHolder(innerConstructor.newInstance(layoutInflater, parent),
                retainBinding, adapter)
    }
}
