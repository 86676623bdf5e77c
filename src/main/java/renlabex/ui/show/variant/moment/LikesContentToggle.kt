package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.moment.MomentsShowService

/**
 * Sets the likes content to the opposite of the given liked state.
 */
internal class LikesContentToggle(private val service: MomentsShowService) :
    Function<Boolean, Unit> {
    override fun apply(it: Boolean) {
        // Sends the negated state, so passing the current liked flag turns it into a toggle.
        service.likesService.setLikesContent(!it)
    }
}
