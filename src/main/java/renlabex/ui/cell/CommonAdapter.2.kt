package renlabex.ui.cell

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import renlabex.utility.diff.Diffable

/**
 * Uses submitDiffable so updates are computed from each item's Diffable identity rather than plain
 * list replacement.
 */
fun <T : Any> LiveData<List<T>>.observeChanges(owner: LifecycleOwner, adapter: CommonAdapter<T>) where T : CommonViewHolderInstantiable<T>, T : Diffable {
  observe(owner, adapter::submitDiffable)
}

fun <T : Any> LiveData<List<T>>.observe(owner: LifecycleOwner, adapter: CommonAdapter<T>) where T : CommonViewHolderInstantiable<T> {
  observe(owner, adapter::submitList)
}

/**
 * Reified T supplies the item class to the adapter without passing it explicitly.
 */
inline fun <reified T : Any> CommonAdapter(noinline onBeforeBind: ((CommonViewHolder<T>, T) -> Unit)? = null) where T : CommonViewHolderInstantiable<T> =
  CommonAdapter<T>(T::class.java, onBeforeBind)
