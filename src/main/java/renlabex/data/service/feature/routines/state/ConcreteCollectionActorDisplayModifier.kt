/*
 * Derives how a child is shown within a routine collection from that collection's child
 * customisation. A null collection or missing customisation leaves every override null and the
 * importance Normal.
 */
package renlabex.data.service.feature.routines.state

import renvaVia.data.RoutineCollection

import renlabex.data.api.entity.RoutinesCollectionEntityImportance

class ConcreteCollectionActorDisplayModifier(collectionToDisplayIn: RoutineCollection?) :
    CollectionActorDisplayModifier {

        /**
         * Only an explicit Low importance maps to Low; any other value, or a missing one, falls
         * back to Normal.
         */
        override val importance: CollectionActorDisplayImportance = if (collectionToDisplayIn?.child_customisation?.importance ==
            RoutinesCollectionEntityImportance.Low) {
            CollectionActorDisplayImportance.Low
        } else {
            CollectionActorDisplayImportance.Normal
        }

        override val emptySubtitleOverride: RemoteFormattedString? = collectionToDisplayIn?.child_customisation?.noRoutinesSubtitle?.remoteFormatted
        override val contextFreeDisplay: CollectionActorContextFreeDisplayModifier? = collectionToDisplayIn?.child_customisation?.contextFreeDisplay?.getConcreteDisplayModifier()
    }
