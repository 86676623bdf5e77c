/*
 * Gates the Submit action on whether at least one recipient is selected.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.recipients

import com.renlabex.common.android.model.Abilities

class MessagesSelectRecipientsAbilities(private val hasSelectedRecipient: Boolean): Abilities<MessagesSelectRecipientsAbilities.Ability> {
    enum class Ability {
        Submit
    }

    override fun can(ability: Ability) = when (ability) {
        Ability.Submit -> hasSelectedRecipient
    }
}
