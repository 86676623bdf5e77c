package renlabex.data.service.feature.routines.state

import renlabex.data.api.entity.CollectionChildContextFreeDisplay

/**
 * Wraps an API display value in the context-free display modifier type.
 */
fun CollectionChildContextFreeDisplay.getConcreteDisplayModifier() = ConcreteCollectionActorContextFreeDisplayModifier(this)
