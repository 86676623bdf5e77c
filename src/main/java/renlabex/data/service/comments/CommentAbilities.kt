package renlabex.data.service.comments

import renlabex.data.service.Abilities

/**
 * What the viewer may do with one comment; each kind of comment decides from its own permissions
 * and message.
 */
interface CommentAbilities : Abilities<CommentAbilities.AbilityKey> {

    enum class AbilityKey {
        Edit,
        Delete,
        Copy
    }
}
