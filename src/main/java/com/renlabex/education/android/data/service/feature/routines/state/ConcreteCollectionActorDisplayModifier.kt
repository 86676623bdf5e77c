/*
 * Builds a collection actor's display settings from the optional collection's child_customisation,
 * evaluating each property once at construction. Without a collection or customisation, importance
 * is Normal and both overrides are null.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.RoutinesCollectionEntityImportance
import renvaVia.data.RoutineCollection

internal class ConcreteCollectionActorDisplayModifier(collectionToDisplayIn: RoutineCollection?) :
    CollectionActorDisplayModifier {

    /**
     * Only an explicit Low maps to Low; any other value, including a missing one, gives Normal.
     */
    override val importance: CollectionActorDisplayImportance =
        if (collectionToDisplayIn?.child_customisation?.importance ==
            RoutinesCollectionEntityImportance.Low
        ) {
            CollectionActorDisplayImportance.Low
        } else {
            CollectionActorDisplayImportance.Normal
        }

    override val emptySubtitleOverride: RemoteFormattedString? =
        collectionToDisplayIn?.child_customisation
            ?.noRoutinesSubtitle?.let { remoteFormattedString ->
                getRemoteFormatted(remoteFormattedString = remoteFormattedString)
            }

    /**
     * Null unless the customisation carries a contextFreeDisplay value.
     */
    override val contextFreeDisplay: CollectionActorContextFreeDisplayModifier? =
        collectionToDisplayIn?.child_customisation?.contextFreeDisplay?.let { conextFreeCustomisation ->
            getConcreteDisplayModifier(customisation = conextFreeCustomisation)
        }
}
