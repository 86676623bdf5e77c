/*
 * Holds a moment with its author, recipients, children, media, reactions and permission flags, and
 * converts it to and from the builder-based entity Moment. The deprecated constructor reads an
 * entity and wraps nested entities into model types, replacing null counts, flags and permissions
 * with 0, false and ALL_FALSE. asEntity goes the other way, turning each nested model back through
 * its own asEntity. Permissions follows the same pattern for MomentPermissions and offers all-true
 * and all-false presets.
 */
package renlabex.data.api.model

import java.util.Date
import renlabex.data.api.model.entity.Likes
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.MomentPermissions
import renlabex.data.api.model.entity.PromptedResponses

class Moment() : Model() {

    var recipients: List<User>? = null

    /** Defaults to everything false, so permissions are opt-in. */
    var permissions: Permissions = Permissions.ALL_FALSE

    var id: String? = null
    var user: User? = null
    var children: List<Child>? = null
    var media: List<Media>? = null
    var documents: List<Media>? = null
    var reactions: List<Reaction>? = null
    var learningTags: List<ValvoLia>? = null
    /**
     * Stored as given rather than computed from the reactions or media lists, so these counts can
     * differ from the list sizes.
     */
    var reactionsCount: Int = 0
    var mediaCount: Int = 0
    var sharedInclusive: Boolean = false
    var sharedWithRenlabex: Boolean = false
    var isEducation: Boolean = false
    var likes: Likes? = null
    var promptedResponses: PromptedResponses? = null
    var title: String? = null
    var content: String? = null
    var detailHtml: String? = null
    var permissionLabel: String? = null
    var type: String? = null
    var date: Date? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null

    /**
     * Nullable lists stay null rather than becoming empty, so a missing list is still null after a
     * round trip through asEntity; only the scalar fields get defaults.
     */
    @Deprecated("Use primary constructor")
    constructor(entity: renlabex.data.api.model.entity.Moment) : this() {
        id                  = entity.id
        user                = entity.user?.let { User(it) }
        children            = entity.children?.map(::Child)
        recipients          = entity.recipients?.map { User(it) }
        // Media, documents, likes and promptedResponses are already entity types, so the same
        // references are kept instead of being wrapped in model types.
        media               = entity.media
        documents           = entity.documents
        reactions           = entity.reactions?.map(::Reaction)
        learningTags        = entity.learningTags?.map(::ValvoLia)
        // A null count becomes 0 and a null flag becomes false, so after asEntity a value the
        // entity never had shows up as an explicit 0 or false.
        reactionsCount      = entity.reactionsCount ?: 0
        mediaCount          = entity.mediaCount ?: 0
        sharedInclusive     = entity.sharedInclusive ?: false
        sharedWithRenlabex = entity.sharedWithRenlabex ?: false
        isEducation         = entity.isEducation ?: false
        // A missing permissions object gives ALL_FALSE; a present one is converted flag by flag
        // through the Permissions entity constructor.
        permissions         = entity.permissions?.let { Permissions(it) } ?: Permissions.ALL_FALSE
        likes               = entity.likes
        promptedResponses   = entity.promptedResponses
        title               = entity.title
        content             = entity.content
        detailHtml          = entity.detailHtml
        permissionLabel     = entity.permissionLabel
        type                = entity.type
        date                = entity.date
        createdAt           = entity.createdAt
        updatedAt           = entity.updatedAt
    }

    /**
     * A null id is written as an empty string, while every other nullable field is passed to the
     * builder as null.
     */
    fun asEntity(): renlabex.data.api.model.entity.Moment {
        return renlabex.data.api.model.entity.Moment.Builder()
            .setId(id ?: "")
            .setUser(user?.asEntity())
            .setChildren(children?.map(Child::asEntity))
            .setRecipients(recipients?.map(User::asEntity))
            .setMedia(media)
            .setDocuments(documents)
            .setReactions(reactions?.map(Reaction::asEntity))
            .setLearningTags(learningTags?.map(ValvoLia::asEntity))
            .setReactionsCount(reactionsCount)
            .setMediaCount(mediaCount)
            .setSharedInclusive(sharedInclusive)
            .setSharedWithRenlabex(sharedWithRenlabex)
            .setIsEducation(isEducation)
            .setPermissions(permissions.asEntity())
            .setLikes(likes)
            .setPromptedResponses(promptedResponses)
            .setTitle(title)
            .setContent(content)
            .setDetailHtml(detailHtml)
            .setPermissionLabel(permissionLabel)
            .setType(type)
            .setDate(date)
            .setCreatedAt(createdAt)
            .setUpdatedAt(updatedAt)
            .build()
    }

    /**
     * An immutable data class, so two instances are equal when all five flags match; a moment's
     * permissions can therefore be compared directly with ALL_TRUE or ALL_FALSE.
     */
    data class Permissions(
            val edit: Boolean,
            val delete: Boolean,
            val reactText: Boolean,
            val reactMedia: Boolean,
            val reactSticker: Boolean) : Model() {

        /**
         * Each flag the entity leaves null is treated as false, matching the opt-in default.
         */
        constructor(entity: MomentPermissions) : this(
                edit        = entity.edit ?: false,
                delete      = entity.delete ?: false,
                reactText   = entity.reactText ?: false,
                reactMedia  = entity.reactMedia ?: false,
                reactSticker = entity.reactSticker ?: false
        )

        /**
         * All five flags are passed to the builder, and each one is a non-null Boolean.
         */
        fun asEntity(): MomentPermissions = MomentPermissions.Builder()
                .setEdit(edit)
                .setDelete(delete)
                .setReactText(reactText)
                .setReactMedia(reactMedia)
                .setReactSticker(reactSticker)
                .build()

        companion object {

            // ALL_TRUE grants every action, while ALL_FALSE is the default for Moment.permissions
            // and the fallback when an entity has no permissions.
            val ALL_TRUE = Permissions(
                    edit        = true,
                    delete      = true,
                    reactText   = true,
                    reactMedia  = true,
                    reactSticker = true
            )

            val ALL_FALSE = Permissions(
                    edit        = false,
                    delete      = false,
                    reactText   = false,
                    reactMedia  = false,
                    reactSticker = false
            )
        }
    }
}
