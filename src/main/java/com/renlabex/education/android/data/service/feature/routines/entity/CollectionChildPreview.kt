/*
 * Combines the child, user and descriptor views with collection display modifiers into one type
 * that routine collections use for child entries.
 */
package com.renlabex.education.android.data.service.feature.routines.entity

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.education.android.data.service.feature.routines.state.CollectionActorDisplayModifier

interface CollectionChildPreview :
        ChildPreview,
        UserPreview,
        UserDescriptor.Convertible,
        CollectionActorDisplayModifier,
        CollectionUserPreview
