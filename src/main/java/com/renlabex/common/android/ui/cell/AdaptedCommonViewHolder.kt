package com.renlabex.common.android.ui.cell

/**
 * A custom [CommonViewHolder] that composes a [CommonViewHolder] to call the underlying onBind while having
 * it's own version of the onBind as a function to transform.
 *
 * @param U the type being bound to at the adapter level, this is what is expected to be bound in onBind
 * @param T the type being bound to in [innerViewHolder]'s onBind, the type's adapter function is used to
 * transform a [U] into a [T].
 *
 * @see [AdaptedCommonViewHolderConstructor]
 */
class AdaptedCommonViewHolder<T, U>(
    val innerViewHolder: CommonViewHolder<T>,
    private val retainBinding: Boolean,
    private val adapter: (U) -> T
) : CommonViewHolder<U>(innerViewHolder.itemView) {
    /**
     * This is only set when retainBinding is true. Otherwise it stays null, or keeps the last item
     * bound while retainBinding was true.
     */
    var binding: U? = null
        private set(value) {
            field = value
        }

    override val unwrappedInstance: CommonViewHolder<*>
        get() = innerViewHolder

    override fun onBind(item: U) {
        if (retainBinding) {
            this.binding = item
        }
        // The adapter runs on every bind, so it should be cheap and produce a fresh T per item.
        return innerViewHolder.onBind(adapter(item))
    }
}
