/*
 * Wraps a holder for T so it can be bound with U items; it shares the inner holder's itemView and
 * converts each item through adapter before forwarding it.
 */
package renlabex.ui.cell

class AdaptedCommonViewHolder<T : Any, U : Any>(
    val innerViewHolder: CommonViewHolder<T>,
    private val retainBinding: Boolean,
    private val adapter: (U) -> T) : CommonViewHolder<U>(innerViewHolder.itemView) {

    override fun getUnwrappedInstance(): CommonViewHolder<*> {
        return innerViewHolder
    }

    var binding: U? = null
        private set

    override fun onBind(item: U) {
        // binding stays null unless retainBinding is true, in which case it holds the last bound
        // item.
        if (retainBinding) {
            binding = item
        }
        innerViewHolder.onBind(adapter(item))
    }
}
