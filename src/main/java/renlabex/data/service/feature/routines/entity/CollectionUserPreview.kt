/*
 * Pairs a user preview with the display modifier that a collection applies to it.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.service.feature.routines.state.CollectionActorDisplayModifier
import renlabex.data.service.user.UserPreview

interface CollectionUserPreview : UserPreview, CollectionActorDisplayModifier
