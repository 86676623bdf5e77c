/*
 * Contract for a holder, keyed by instance token, that prepares one editor service ahead of use,
 * lets callers seed its initial state, and tears it down.
 */
package renlabex.data.service.feature.messages.editor

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface ChannelPostsEditorPreloadService: FeatureScopedServiceType, WorkService {
    val editorServiceObservable: Observable<ChannelPostsEditorService>

    fun seedInitial(seed: ChannelPostsBelnoTroSeed)

    fun discard()

    /**
     * Takes the whole token, so implementations can be keyed by it.
     */
    interface Factory {
        fun create(
            instanceToken: ChannelPostsEditorInstanceToken
        ): ChannelPostsEditorPreloadService
    }
}
