package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.AppConfig
import renlabex.ui.show.OverFlowOptions

/**
 * Passes the overflow options through only when moments may be modified.
 */
internal object CanModifyOverflowOptions : Function<List<OverFlowOptions>, List<OverFlowOptions>> {
    override fun apply(options: List<OverFlowOptions>): List<OverFlowOptions> {
        // The flag is read on every emission, so flipping AppConfig.CAN_MODIFY_MOMENTS affects
        // later emissions too; when false the menu gets no options.
        return if (AppConfig.CAN_MODIFY_MOMENTS) options else emptyList()
    }
}
