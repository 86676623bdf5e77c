/*
 * Untitled group whose title is always empty; without an explicit diffId, each instance gets a
 * fresh random UUID.
 */
package com.renlabex.common.android.data.service.user.grouped

import com.renlabex.common.android.model.entity.UserDescriptor

import java.util.UUID

data class SingleCharacterGroup(
    override val characters: List<UserDescriptor>,
    override val diffId: Any = UUID.randomUUID()
): CharacterGroup {
    override val title: String = ""
}
