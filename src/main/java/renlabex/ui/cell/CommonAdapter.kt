/*
 * RecyclerView adapter for lists whose items supply their own holder constructor. The view type is
 * each item's class hash code. getItemViewType caches that class's constructor, and
 * onCreateViewHolder then looks it up. Data arrives whole through submitList, or diffed through
 * submitDiffable when the item class is Diffable; Diffable classes also get stable IDs. Binding
 * runs the optional onBeforeBind hook before the holder's onBind.
 */
package renlabex.ui.cell

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import renlabex.utility.diff.Diffable
import renlabex.utility.diff.simpleDiffCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

open class CommonAdapter<T : CommonViewHolderInstantiable<T>>(
  private val clazz: Class<T>,
  private val onBeforeBind: ((CommonViewHolder<T>, T) -> Unit)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Keyed by class hash code; the first item of each class seen supplies the constructor for every
   * later item of that class.
   */
  private val viewHolderInstantiables: SparseArray<CommonViewHolderConstructor<T>> = SparseArray()

  private var dataSet: List<T> = listOf()

  init {
    // getItemId derives IDs from diffId, so stable IDs are enabled only for Diffable item classes.
    if (Diffable::class.java.isAssignableFrom(clazz)) {
      setHasStableIds(true)
    }
  }

  /**
   * Stays false until the first submit, so the first submitDiffable skips diffing and does a full
   * refresh.
   */
  private var receivedValues = false

  open fun submitDiffable(diffable: List<T>) {
    require(Diffable::class.java.isAssignableFrom(clazz)) { "Non diffable types passed into CommonAdapter#submitDiffable" }

    if (receivedValues) {
      // The diff compares the old dataSet with the new list, and the true flag asks DiffUtil to
      // detect moves.
      val diffResult = DiffUtil.calculateDiff(Diffable.simpleDiffCallback(dataSet, diffable), true)
      dataSet = diffable
      // dataSet must already hold the new list here, because the dispatched notifications make
      // RecyclerView read items at their new positions.
      diffResult.dispatchUpdatesTo(this)
    } else {
      dataSet = diffable
      notifyDataSetChanged()
    }

    receivedValues = true
  }

  open fun submitList(list: List<T>) {
    dataSet = list
    notifyDataSetChanged()

    receivedValues = true
  }

  override fun getItemViewType(position: Int): Int {
    val clazzHashCode = dataSet[position].javaClass.hashCode()

    if (viewHolderInstantiables.get(clazzHashCode) == null) {
      viewHolderInstantiables.put(clazzHashCode, dataSet[position].viewHolderConstructor)
    }

    return clazzHashCode
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Expects getItemViewType to have cached a constructor for this viewType.
    return viewHolderInstantiables.get(viewType)
      .newInstance(LayoutInflater.from(parent.context), parent)
  }

  @Suppress("UNCHECKED_CAST")
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as CommonViewHolder<T>
    val item = getItem(position)
    onBeforeBind?.invoke(holder, item)
    holder.onBind(item)
  }

  override fun getItemCount(): Int = dataSet.size

  override fun getItemId(position: Int): Long {
    // The diffId hash becomes the Long ID; the cast expects Diffable items, as required when init
    // enabled stable IDs.
    return (getItem(position) as Diffable).diffId.hashCode().toLong()
  }

  fun getItem(position: Int): T {
    return dataSet[position]
  }
}

/**
 * Each emitted list goes through submitDiffable, so updates after the first are dispatched as
 * diffs.
 */
fun <T : Any> LiveData<List<T>>.observeChanges(owner: LifecycleOwner, adapter: CommonAdapter<T>) where T : CommonViewHolderInstantiable<T>, T : Diffable {
  observe(owner, adapter::submitDiffable)
}

/**
 * Each emitted list replaces the data with a full refresh.
 */
fun <T : Any> LiveData<List<T>>.observe(owner: LifecycleOwner, adapter: CommonAdapter<T>) where T : CommonViewHolderInstantiable<T> {
  observe(owner, adapter::submitList)
}

/**
 * Takes the item class from the reified type parameter, so callers need not pass it.
 */
inline fun <reified T : Any> CommonAdapter(noinline onBeforeBind: ((CommonViewHolder<T>, T) -> Unit)? = null) where T : CommonViewHolderInstantiable<T> =
  CommonAdapter<T>(T::class.java, onBeforeBind)
