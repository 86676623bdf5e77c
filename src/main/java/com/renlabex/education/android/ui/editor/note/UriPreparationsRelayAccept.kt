/*
 * Forwards each list of URI preparations passed to the callback into the relay as a single
 * emission. An empty list is forwarded unchanged.
 */
package com.renlabex.education.android.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import kotlin.jvm.functions.Function1

internal class UriPreparationsRelayAccept(
    private val receiver: PublishRelay<List<UriPreparation>>
) : Function1<List<UriPreparation>, Unit> {

    override fun invoke(preparations: List<UriPreparation>) {
        receiver.accept(preparations)
    }

}
