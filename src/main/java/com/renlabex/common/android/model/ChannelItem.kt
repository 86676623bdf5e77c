/*
 * Represents one entry in a channel, tagged by a type string, that carries either a post or an
 * article. equals, hashCode and toString are written out by hand over all seven properties, so two
 * items are equal only when every field matches. isSupported checks that the type is known and
 * that its matching payload is present. fromPost is the shown way to build a post entry.
 */
package com.renlabex.common.android.model

import androidx.annotation.StringDef
import com.renlabex.common.android.model.entity.Article
import java.util.Date
import kotlin.annotation.AnnotationRetention
import timber.log.Timber

class ChannelItem(
        val id: String?,
        val channelId: String?,
        @param:Type val type: String?,
        val post: Post?,
        val article: Article?,
        val createdAt: Date?,
        val updatedAt: Date?
) : Model() {

    /**
     * The type string is restricted to the two constants only for source-level lint checks, since
     * SOURCE retention keeps nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(*[TYPE_POST, TYPE_ARTICLE])
    annotation class Type

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass is never equal to a plain
        // ChannelItem.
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
        // Combines the same seven fields that equals compares, using 0 for null values, so equal
        // items produce equal hashes.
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

    /**
     * Returns true only for "post" with a non-null post, or "article" with a non-null article. For
     * example, type "article" with a null article logs an error and returns false.
     */
    fun isSupported(): Boolean {
        when {
            type == null -> {
                Timber.e("Encountered null type for channel item /channels/$channelId/items/$id/")
                return false
            }
            type == "post" -> {
                if (post == null) {
                    Timber.e("Encountered null post for channel item /channels/$channelId/items/$id/")
                    return false
                }
            }
            type == "article" -> {
                if (article == null) {
                    Timber.e("Encountered null article for channel item /channels/$channelId/items/$id/")
                    return false
                }
            }
            else -> return false
        }

        return true
    }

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
            // Always leaves article null, so the result passes isSupported.
            return ChannelItem(itemId, channelId, TYPE_POST, post, null, createdAt, updatedAt)
        }
    }
}
