/*
 * Supplies a display modifier that changes nothing. It reports normal importance and sets neither
 * an empty-subtitle override nor a context-free display. As a single object, it can be shared
 * wherever a collection actor needs no special display handling.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.service.feature.routines.state.CollectionActorContextFreeDisplayModifier
import renlabex.data.service.feature.routines.state.CollectionActorDisplayImportance
import renlabex.data.service.feature.routines.state.CollectionActorDisplayModifier
import renlabex.data.service.feature.routines.state.RemoteFormattedString

object FacadeCollectionActorDisplayModifier : CollectionActorDisplayModifier {
    override val importance: CollectionActorDisplayImportance = CollectionActorDisplayImportance.Normal
    override val emptySubtitleOverride: RemoteFormattedString? = null
    override val contextFreeDisplay: CollectionActorContextFreeDisplayModifier? = null
}
