/*
 * Groups the detail, content, children and date services of one routines event editor and exposes
 * discard, save and delete for it. Instances come from the Factory, keyed by an instance token.
 */
package renlabex.data.service.feature.routines.editor

import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateService
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService

interface RoutinesEventEditorService : FeatureScopedServiceType {

    val detailService: RoutinesEventEditorDetailService
    val contentService: RoutinesEventEditorContentService
    val childrenService: RoutinesEventEditorChildrenService
    val dateService: RoutinesEventEditorDateService

    fun discard()
    fun save()
    fun delete()

    interface Factory {
        // The module's implementation passes the token to createOrResolve and gives only the
        // token's type to the editor it builds.
        fun create(instanceToken: RoutinesEventEditorInstanceToken): RoutinesEventEditorService
    }
}
