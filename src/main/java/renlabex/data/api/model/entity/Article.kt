/*
 * Models an article that Gson reads from JSON and that passes between Android components as a
 * Parcelable; only id is required. Instances come from the constructor, create, or the Builder
 * from builder(), which collects nullable fields until build checks id. typeAdapter returns the
 * given Gson's adapter, so the target_url key maps to targetUrl.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Article(
        val id: String,
        val source: ArticleSource? = null,
        val media: List<Media>? = null,
        val title: String? = null,
        val description: String? = null,
        @SerializedName("target_url")
        val targetUrl: String? = null) : Parcelable {

    /**
     * The internal constructor means code outside this module gets a Builder only through
     * builder(). Setters return the builder for chaining, and calling one twice keeps the last
     * value.
     */
    class Builder internal constructor() {
        private var id: String? = null
        private var source: ArticleSource? = null
        private var media: List<Media>? = null
        private var title: String? = null
        private var description: String? = null
        private var targetUrl: String? = null

        fun setId(id: String) = apply { this.id = id }

        fun setSource(source: ArticleSource?) = apply { this.source = source }

        fun setMedia(media: List<Media>?) = apply { this.media = media }

        fun setTitle(title: String?) = apply { this.title = title }

        fun setDescription(description: String?) = apply { this.description = description }

        fun setTargetUrl(targetUrl: String?) = apply { this.targetUrl = targetUrl }

        /**
         * Throws IllegalArgumentException if setId was never called, while unset optional fields
         * stay null; each call makes a new Article from the builder's current state.
         */
        fun build(): Article = Article(
                id ?: throw IllegalArgumentException("id must be set"),
                source,
                media,
                title,
                description,
                targetUrl)
    }

    companion object {
        /**
         * Without JvmOverloads, Java callers see only the six-argument form.
         */
        @JvmStatic
        fun create(
                id: String,
                source: ArticleSource? = null,
                media: List<Media>? = null,
                title: String? = null,
                description: String? = null,
                targetUrl: String? = null): Article = Article(
                id,
                source,
                media,
                title,
                description,
                targetUrl)

        @JvmStatic
        fun builder(): Builder = Builder()

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<Article> = gson.getAdapter(Article::class.java)
    }
}
