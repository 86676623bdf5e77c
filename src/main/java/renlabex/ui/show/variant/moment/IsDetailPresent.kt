package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail

/**
 * Whether a moment detail has been loaded.
 */
internal object IsDetailPresent : Function<Optional<MomentDetail>, Boolean> {
    /**
     * Maps an empty Optional to false, so a missing detail and a not-yet-loaded detail look the
     * same downstream.
     */
    override fun apply(t: Optional<MomentDetail>): Boolean = t.isPresent
}
