/*
 * Moment is a mutable model that mirrors the entity Moment in both directions. The deprecated
 * constructor copies each entity getter into a var, and asEntity builds a fresh entity from those
 * vars through the entity builder. Nested user, children, reactions, learning tags and permissions
 * are converted through their wrapping constructors and their asEntity methods. Media, documents,
 * likes and prompted responses pass through as the entity types themselves.
 */
package com.renlabex.common.android.model

import com.renlabex.common.android.model.entity.Likes
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.MomentPermissions
import com.renlabex.common.android.model.entity.PromptedResponses
import java.util.Date

/**
 * The no-arg primary constructor leaves every field at its declared default, so a Moment can be
 * filled one property at a time.
 */
class Moment() : Model() {

    @Deprecated("Use primary constructor")
    constructor(entity: com.renlabex.common.android.model.entity.Moment) : this() {
        id = entity.id()
        user = entity.user()?.let(::User)
        // Nested lists are mapped element by element through constructor references, and a null
        // list stays null rather than becoming empty.
        children = entity.children()?.map(::Child)
        media = entity.media()
        documents = entity.documents()
        reactions = entity.reactions()?.map(::Reaction)
        learningTags = entity.learningTags()?.map(::ValvoLia)
        // Absent counts and flags become 0 or false, so the Int and Boolean fields below never
        // hold null.
        reactionsCount = entity.reactionsCount() ?: 0
        mediaCount = entity.mediaCount() ?: 0
        sharedInclusive = entity.sharedInclusive() ?: false
        sharedWithRenlabex = entity.sharedWithRenlabex() ?: false
        isEducation = entity.isEducation() ?: false
        // When the entity has no permissions, the field falls back to ALL_FALSE, which denies
        // every action instead of holding null.
        permissions = entity.permissions()?.let(::Permissions) ?: Permissions.ALL_FALSE
        likes = entity.likes()
        promptedResponses = entity.promptedResponses()
        title = entity.title()
        content = entity.content()
        detailHtml = entity.detailHtml()
        permissionLabel = entity.permissionLabel()
        type = entity.type()
        date = entity.date()
        createdAt = entity.createdAt()
        updatedAt = entity.updatedAt()
    }

    /**
     * Each call builds a new entity. Nested models go back through their own asEntity, and null
     * lists are passed on as null.
     */
    fun asEntity(): com.renlabex.common.android.model.entity.Moment =
            com.renlabex.common.android.model.entity.Moment.builder()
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

    var id: String? = null
    var user: User? = null
    var children: List<Child>? = null
    var recipients: List<User>? = null
    var media: List<Media>? = null
    var documents: List<Media>? = null
    var reactions: List<Reaction>? = null
    var learningTags: List<ValvoLia>? = null
    var reactionsCount: Int = 0
    var mediaCount: Int = 0
    var sharedInclusive: Boolean = false
    var sharedWithRenlabex: Boolean = false
    var isEducation: Boolean = false
    /**
     * This field is non-null, so asEntity can call permissions.asEntity() without a null check.
     */
    var permissions: Permissions = Permissions.ALL_FALSE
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
     * Permissions is a data class, so equals, hashCode and toString come from the five constructor
     * flags.
     */
    data class Permissions(
            val edit: Boolean,
            val delete: Boolean,
            val reactText: Boolean,
            val reactMedia: Boolean,
            val reactSticker: Boolean
    ) : Model() {

        /**
         * Each flag missing from the entity reads as false. For example, an entity with only edit
         * set to true yields Permissions(true, false, false, false, false).
         */
        constructor(entity: MomentPermissions) : this(
                entity.edit() ?: false,
                entity.delete() ?: false,
                entity.reactText() ?: false,
                entity.reactMedia() ?: false,
                entity.reactSticker() ?: false
        )

        companion object {
            val ALL_TRUE = Permissions(true, true, true, true, true)
            val ALL_FALSE = Permissions(false, false, false, false, false)
        }

        /**
         * This is the inverse of the entity constructor, and it passes a non-null value for every
         * flag.
         */
        fun asEntity(): MomentPermissions =
                MomentPermissions.builder()
                        .setEdit(edit)
                        .setDelete(delete)
                        .setReactText(reactText)
                        .setReactMedia(reactMedia)
                        .setReactSticker(reactSticker)
                        .build()
    }
}
