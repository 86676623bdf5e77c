/*
 * Merges user preview data with collection display modifiers for users shown in a collection.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.education.android.data.service.feature.routines.state.CollectionActorDisplayModifier

interface CollectionUserPreview : UserPreview, CollectionActorDisplayModifier
