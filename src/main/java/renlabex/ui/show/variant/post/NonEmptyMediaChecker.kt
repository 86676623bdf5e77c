/*
 * Reports whether a media list has at least one item; an empty list gives false.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.MediumPreview

internal object NonEmptyMediaChecker :
    Function<List<MediumPreview>, Boolean> {

    override fun apply(it: List<MediumPreview>) = it.isNotEmpty()
}
