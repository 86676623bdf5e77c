/*
 * Builds a collection child preview by forwarding ChildPreview members to childPreview and
 * display-modifier members to displayModifier, so no member is written here.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.service.feature.routines.state.CollectionActorDisplayModifier

class ConcreteCollectionChildPreview(
    childPreview: ChildPreview,
    displayModifier: CollectionActorDisplayModifier
) : CollectionChildPreview, ChildPreview by childPreview, CollectionActorDisplayModifier by displayModifier
