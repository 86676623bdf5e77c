/*
 * Builds view holders for items of type T. adapt reuses this constructor for items of type U by
 * mapping each U to T and passing retainBinding along.
 */
package com.renlabex.common.android.ui.cell

import android.view.LayoutInflater
import android.view.ViewGroup

interface CommonViewHolderConstructor<T> {
    fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<T>

    fun <U> adapt(retainBinding: Boolean = false, adapter: (U) -> T): CommonViewHolderConstructor<U> =
            AdaptedCommonViewHolderConstructor(this, retainBinding, adapter)
}
