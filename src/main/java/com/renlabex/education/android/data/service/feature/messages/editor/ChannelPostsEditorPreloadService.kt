/*
 * Declares a preload service, obtained per editor instance token, that runs as start/stop work,
 * can be seeded with initial channel data or discarded, and exposes an observable of editor
 * services.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import io.reactivex.rxjava3.core.Observable

interface ChannelPostsEditorPreloadService : FeatureScopedServiceType, WorkService {

    fun discard()

    val editorServiceObservable: Observable<ChannelPostsEditorService>

    fun seedInitial(seed: ChannelPostsBelnoTroSeed)

    interface Factory {
        fun create(instanceToken: ChannelPostsEditorInstanceToken): ChannelPostsEditorPreloadService
    }
}
