/*
 * Describes a titled list of user descriptors that can take part in diffing through Diffable.
 */
package com.renlabex.common.android.data.service.user.grouped

import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.diff.Diffable

interface CharacterGroup: Diffable {
    val title: String
    val characters: List<UserDescriptor>
}
