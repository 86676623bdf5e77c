package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

/**
 * Whether the view state is normal.
 */
internal object IsNormal : Function<ViewState, Boolean> {
    /**
     * Any state other than Normal, including Loading and Error, gives false.
     */
    override fun apply(it: ViewState): Boolean = (it == ViewState.Normal)
}
