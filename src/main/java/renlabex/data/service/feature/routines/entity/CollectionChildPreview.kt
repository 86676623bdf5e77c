/*
 * Combines the child, user, descriptor-conversion and display-modifier contracts into one type
 * that a collection uses for each child it lists.
 */
package renlabex.data.service.feature.routines.entity

import renlabex.data.UserDescriptor
import renlabex.data.service.feature.routines.state.CollectionActorDisplayModifier
import renlabex.data.service.user.ChildPreview
import renlabex.data.service.user.UserPreview

interface CollectionChildPreview :
    ChildPreview,
    UserPreview,
    UserDescriptor.Convertible,
    CollectionActorDisplayModifier,
    CollectionUserPreview
