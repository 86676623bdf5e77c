/*
 * Factory that creates a typed holder inside a parent, and can be wrapped to accept another item
 * type through a mapping function.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.ViewGroup

interface CommonViewHolderConstructor<T: Any> {

  fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<T>

  fun <U: Any> adapt(retainBinding: Boolean=false, adapter: (U)->T): CommonViewHolderConstructor<U> =
    AdaptedCommonViewHolderConstructor(this, retainBinding, adapter)

}
