/*
 * Separator row: the factory inflates the separator layout, and binding does nothing because the
 * row shows no item data.
 */
package renlabex.ui.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import renlabex.R

@Keep
class ContentSeparatorViewHolder(itemView: View) : CommonViewHolder<Any>(itemView) {

  override fun onBind(item: Any) {}

  companion object : CommonViewHolderConstructor<Any> {

    /**
     * Inflates without attaching, so the RecyclerView can attach the view to the parent itself.
     */
    override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<Any> =
      ContentSeparatorViewHolder(layoutInflater.inflate(R.layout.content_separator, parent, false))

  }

}
