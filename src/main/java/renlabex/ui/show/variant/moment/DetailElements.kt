package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.data.service.story.entity.display.StoryElement
import renlabex.utility.extension.unwrap

/**
 * Elements of a moment detail, or an empty list when there is none.
 */
internal object DetailElements : Function<Optional<MomentDetail>, List<StoryElement>> {
    /**
     * A missing detail and a detail with null elements both become an empty list, so later mapping
     * steps never see null.
     */
    override fun apply(it: Optional<MomentDetail>): List<StoryElement> =
        it.unwrap()?.elements ?: emptyList()
}
