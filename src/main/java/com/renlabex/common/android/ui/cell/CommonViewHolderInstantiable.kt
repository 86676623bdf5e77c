/*
 * Items that are Diffable and name the constructor that builds their view holder.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.diff.Diffable

interface CommonViewHolderInstantiable<T> : Diffable {
    val viewHolderConstructor: CommonViewHolderConstructor<T>

}
