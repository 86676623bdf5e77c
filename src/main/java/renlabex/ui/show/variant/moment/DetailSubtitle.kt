/*
 * Reads the subtitle of an optional moment detail as an optional string.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentDetail
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Subtitle of a moment detail, if any.
 */
internal object DetailSubtitle : Function<Optional<MomentDetail>, Optional<String>> {
    /**
     * Both a missing detail and a null subtitle give an empty result.
     */
    override fun apply(t: Optional<MomentDetail>): Optional<String> =
        t.unwrap()?.subtitle.toOptional()
}
