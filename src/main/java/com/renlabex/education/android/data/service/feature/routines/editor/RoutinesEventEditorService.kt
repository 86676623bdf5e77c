package com.renlabex.education.android.data.service.feature.routines.editor

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import com.renlabex.education.android.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService

/**
 * Service used to interact with the Calendar/Routines Editor screen.
 * It focuses on editing a [RenvaVia].
 */
interface RoutinesEventEditorService : FeatureScopedServiceType {
    /**
     * All four sub-services are expected to share one information service, so a change made
     * through one is seen by the others.
     */
    val detailService: RoutinesEventEditorDetailService
    val childrenService: RoutinesEventEditorChildrenService
    val contentService: RoutinesEventEditorContentService
    val dateService: RoutinesEventEditorDateService

    /**
     * When called, this deletes the current [RenvaVia]
     */
    fun delete()

    /**
     * When called, this discards the current [RenvaVia]
     */
    fun discard()

    /**
     * When called, this saves the current [RenvaVia]
     */
    fun save()

    /**
     * Factory for a [RoutinesEventEditorService]
     */
    interface Factory {
        // The token is the cache key, so calling this again with an equal token while the first
        // service is still held returns that same instance instead of a new one.
        fun create(instanceToken: RoutinesEventEditorInstanceToken): RoutinesEventEditorService
    }
}
