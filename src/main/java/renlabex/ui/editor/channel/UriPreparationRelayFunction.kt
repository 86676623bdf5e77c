/*
 * Kotlin function adapter that pushes each list of URI preparations into the given publish relay,
 * feeding callbacks into Rx.
 */
package renlabex.ui.editor.channel

import com.jakewharton.rxrelay3.PublishRelay
import renlabex.data.service.media.UriPreparation

internal class UriPreparationRelayFunction(
    private val relay: PublishRelay<List<UriPreparation>>
) : Function1<List<UriPreparation>, Unit> {

    override fun invoke(uriPreparations: List<UriPreparation>) {
        relay.accept(uriPreparations)
    }
}
