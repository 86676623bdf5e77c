/*
 * Represents one channel entry that holds either a post or an article, chosen by a string type
 * tag, along with its ids and timestamps. isSupported reads the tag, requires the matching payload
 * to be present, and logs each rejection that has a known cause. fromPost builds the post form
 * directly. Equality and hashing cover all seven fields.
 */
package renlabex.data.api.model

import java.util.Date

import kotlin.annotation.AnnotationRetention

import androidx.annotation.StringDef

import renlabex.data.api.model.entity.Article

import timber.log.Timber

/**
 * Every field is nullable, so callers should check isSupported before reading post or article
 * according to type.
 */
class ChannelItem(
    val id: String?,
    val channelId: String?,
    val type: String?,
    val post: Post?,
    val article: Article?,
    val createdAt: Date?,
    val updatedAt: Date?
) : Model() {
    /**
     * Type limits String values annotated with it to the two constants; SOURCE retention means
     * only lint and the compiler see it, and it is absent at runtime.
     */
    @StringDef(TYPE_POST, TYPE_ARTICLE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * @return true if this object has all of the required members for the type specified
     * (i.e. if type is post, then make sure post is not null), and false in all other scenarios
     */
    fun isSupported(): Boolean {
        // A null type is rejected first, so the branches below only compare non-null tags.
        if (type == null) {
            Timber.e("Encountered null type for channel item /channels/$channelId/items/$id/")
            return false
        }

        // For example, type "article" with a null article logs and returns false, while type
        // "article" with an article present returns true whatever post holds.
        if (TYPE_ARTICLE == type) {
            if (article == null) {
                Timber.e("Encountered null article for channel item /channels/$channelId/items/$id/")
                return false
            }
            return true
        } else if (TYPE_POST == type) {
            if (post == null) {
                Timber.e("Encountered null post for channel item /channels/$channelId/items/$id/")
                return false
            }
            return true
        }

        // Any other tag, such as "video", ends here and returns false without a log entry.
        return false
    }

    //region Generated
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals a plain ChannelItem.
        if (javaClass != other?.javaClass) return false

        other as ChannelItem

        if (id != other.id) return false
        if (channelId != other.channelId) return false
        if (type != other.type) return false
        if (post != other.post) return false
        if (article != other.article) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, which keeps hashCode consistent with equals, where two nulls
        // count as equal.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (post?.hashCode() ?: 0)
        result = 31 * result + (article?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelItem(" +
            "id='$id', " +
            "channelId='$channelId', " +
            "type='$type', " +
            "post=$post, " +
            "article=$article, " +
            "createdAt=$createdAt, " +
            "updatedAt=$updatedAt)"
    }
    //endregion

    companion object {
        const val TYPE_POST = "post"
        const val TYPE_ARTICLE = "article"

        fun fromPost(
            channelId: String,
            itemId: String,
            post: Post,
            createdAt: Date,
            updatedAt: Date
        ): ChannelItem {
            // Type is fixed to TYPE_POST and article to null, so the result passes isSupported.
            return ChannelItem(itemId, channelId, TYPE_POST, post, null, createdAt, updatedAt)
        }
    }
}
