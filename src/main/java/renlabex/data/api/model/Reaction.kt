/*
 * Mutable reaction model that converts to and from the entity Reaction. The entity constructor
 * copies each field and wraps user, sticker and permissions in their model types. asEntity
 * reverses this through the entity builders. Absent permissions become ALL_FALSE, so a round trip
 * turns missing permissions into explicit false flags.
 */
package renlabex.data.api.model

import java.util.Date
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.ReactionPermissions

class Reaction : Model {

    var id: String? = null
    var momentId: String? = null
    var user: User? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null
    var type: String? = null
    var text: String? = null
    var media: List<Media>? = null
    var sticker: Sticker? = null
    /**
     * Starts denied, so a reaction made with the no-arg constructor allows neither edit nor
     * delete.
     */
    var permissions = Permissions.ALL_FALSE

    constructor() : super()

    constructor(entity: renlabex.data.api.model.entity.Reaction) : this() {
        id = entity.id
        momentId = entity.momentId
        user = entity.user?.let { User(it) }
        createdAt = entity.createdAt
        updatedAt = entity.updatedAt
        type = entity.type
        text = entity.text
        media = entity.media
        sticker = entity.sticker?.let { Sticker(it) }
        permissions = entity.permissions?.let { Permissions(it) } ?: Permissions.ALL_FALSE
    }

    fun asEntity(): renlabex.data.api.model.entity.Reaction {
        // A null id is sent as an empty string, while other nullable fields pass through as null.
        return renlabex.data.api.model.entity.Reaction.Builder()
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
    }

    data class Permissions(
            val edit: Boolean,
            val delete: Boolean) : Model() {

        /**
         * Missing flags read as false: edit null with delete true gives Permissions(false, true).
         */
        constructor(entity: ReactionPermissions) : this(entity.edit ?: false,
                                                        entity.delete ?: false)

        fun asEntity(): ReactionPermissions {
            return ReactionPermissions.Builder()
                    .setEdit(edit)
                    .setDelete(delete)
                    .build()
        }

        companion object {
            val ALL_TRUE = Permissions(true, true)
            val ALL_FALSE = Permissions(false, false)
        }
    }

    companion object {
        const val TYPE_STICKER = "sticker"
        const val TYPE_TEXT = "text"
        const val TYPE_MEDIA = "media"
    }
}
