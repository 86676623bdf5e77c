/*
 * Builds a CollectionChildPreview by delegating the child members to one object and the
 * display-modifier members to another, and keeps no state of its own.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.service.feature.routines.state.CollectionActorDisplayModifier
import renlabex.data.service.user.ChildPreview

class ConcreteCollectionChildPreview(childPreview: ChildPreview, displayModifier: CollectionActorDisplayModifier) :
        CollectionChildPreview,
        ChildPreview by childPreview,
        CollectionActorDisplayModifier by displayModifier
