/*
 * Reports what the recipient picker allows. Submit is allowed exactly when the constructor
 * received true for hasSelectedRecipient.
 */
package renlabex.data.service.feature.messages.editor.recipients

import renlabex.data.service.Abilities

class MessagesSelectRecipientsAbilities(
    private val hasSelectedRecipient: Boolean
) : Abilities<MessagesSelectRecipientsAbilities.Ability> {

    override fun can(ability: Ability): Boolean {
        return when (ability) {
            Ability.Submit -> hasSelectedRecipient
        }
    }

    enum class Ability {
        Submit
    }

}
