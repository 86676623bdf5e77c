/*
 * Base RecyclerView holder whose subclasses bind one typed item to their row view.
 */
package renlabex.ui.cell

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class CommonViewHolder<T: Any>(itemView: View) : RecyclerView.ViewHolder(itemView) {

  open fun getUnwrappedInstance(): CommonViewHolder<*> = this

  abstract fun onBind(item: T)

}
