/*
 * Mirrors an entity Reaction as a mutable model: the secondary constructor copies every field from
 * the entity, and asEntity builds a new entity from the current values. Nested user, sticker and
 * permissions values are converted through their own entity constructors and asEntity methods.
 * Permissions turns missing flags into false, so a reaction always carries a non-null permission
 * set.
 */
package com.renlabex.common.android.model

import java.util.Date
import com.renlabex.common.android.model.entity.Media as EntityMedia
import com.renlabex.common.android.model.entity.Reaction as EntityReaction
import com.renlabex.common.android.model.entity.ReactionPermissions as EntityReactionPermissions

class Reaction() : Model() {
    var id: String? = null
    var momentId: String? = null
    var user: User? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null
    var type: String? = null
    var text: String? = null
    var media: List<EntityMedia>? = null

    var sticker: Sticker? = null
    /**
     * Defaults to denying both actions. The entity constructor also falls back to this value when
     * the entity has no permissions.
     */
    var permissions: Permissions = Permissions.ALL_FALSE

    constructor(
        entity: EntityReaction,
    ) : this() {
        id = entity.id()
        momentId = entity.momentId()
        user = entity.user()?.let(::User)
        createdAt = entity.createdAt()
        updatedAt = entity.updatedAt()
        type = entity.type()
        text = entity.text()
        media = entity.media()

        sticker = entity.sticker()?.let(::Sticker)
        permissions = entity.permissions()?.let(::Permissions) ?: Permissions.ALL_FALSE
    }

    /**
     * A null id is written as an empty string. Converting an id-less model to an entity and back
     * therefore gives id "" rather than null.
     */
    fun asEntity(): EntityReaction = EntityReaction.builder()
        .setId(id ?: "")
        .setMomentId(momentId)
        .setUser(user?.asEntity())
        .setCreatedAt(createdAt)
        .setUpdatedAt(updatedAt)
        .setType(type)
        .setText(text)
        .setMedia(media)
        .setSticker(sticker?.asEntity())
        .setPermissions(permissions.asEntity())
        .build()

    data class Permissions(
        val edit: Boolean,
        val delete: Boolean,
    ) : Model() {

        companion object {
            val ALL_TRUE = Permissions(
                edit = true,
                delete = true,
            )

            val ALL_FALSE = Permissions(
                edit = false,
                delete = false,
            )
        }

        // A null edit or delete flag becomes false, so a permission the entity leaves out is
        // treated as denied.
        constructor(
            entity: EntityReactionPermissions,
        ) : this(
            edit = entity.edit() ?: false,
            delete = entity.delete() ?: false,
        )

        fun asEntity(): EntityReactionPermissions = EntityReactionPermissions.builder()
            .setEdit(edit)
            .setDelete(delete)
            .build()
    }

    companion object {

        const val TYPE_TEXT = "text"
        const val TYPE_MEDIA = "media"
        const val TYPE_STICKER = "sticker"
    }
}
