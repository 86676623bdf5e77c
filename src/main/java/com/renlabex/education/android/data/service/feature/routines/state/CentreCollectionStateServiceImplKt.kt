/*
 * Exposes an internal extension that wraps a collection child display in a concrete display
 * modifier.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.CollectionChildContextFreeDisplay

internal val CollectionChildContextFreeDisplay.concreteDisplayModifier
    get() = ConcreteCollectionActorContextFreeDisplayModifier(this)
