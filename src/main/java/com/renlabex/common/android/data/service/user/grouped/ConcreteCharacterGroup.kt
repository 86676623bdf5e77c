/*
 * Plain value holder for a character group whose title and diff identity the caller supplies.
 */
package com.renlabex.common.android.data.service.user.grouped

import com.renlabex.common.android.model.entity.UserDescriptor

data class ConcreteCharacterGroup(
    override val title: String,
    override val characters: List<UserDescriptor>,
    override val diffId: Any
): CharacterGroup
