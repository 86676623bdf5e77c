/*
 * Models the source of an article, keyed by a required id, with an optional series id, image URL,
 * title and date. Gson maps series_id and image_url onto their properties, and Parcelize lets it
 * pass between Android components. It offers the same three routes as Article: the constructor,
 * create, and a Builder whose build enforces id.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class ArticleSource(
        val id: String,
        @SerializedName("series_id")
        val seriesId: String? = null,
        @SerializedName("image_url")
        val imageUrl: String? = null,
        val title: String? = null,
        val date: Date? = null) : Parcelable {

    class Builder internal constructor() {
        private var id: String? = null
        private var seriesId: String? = null
        private var imageUrl: String? = null
        private var title: String? = null
        private var date: Date? = null

        fun setId(id: String) = apply { this.id = id }

        fun setSeriesId(seriesId: String?) = apply { this.seriesId = seriesId }

        fun setImageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl }

        fun setTitle(title: String?) = apply { this.title = title }

        fun setDate(date: Date?) = apply { this.date = date }

        /**
         * Throws IllegalArgumentException when setId was never called; the other fields pass
         * through as they are, null if unset.
         */
        fun build(): ArticleSource = ArticleSource(
                id ?:  throw IllegalArgumentException("id must be set"),
                seriesId,
                imageUrl,
                title,
                date)
    }

    companion object {
        @JvmStatic
        fun create(
                id: String,
                seriesId: String? = null,
                imageUrl: String? = null,
                title: String? = null,
                date: Date? = null): ArticleSource = ArticleSource(
                id,
                seriesId,
                imageUrl,
                title,
                date
        )

        @JvmStatic
        fun builder(): Builder = Builder()

        /**
         * How date is read from JSON depends on the date settings of the Gson instance passed in.
         */
        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<ArticleSource> = gson.getAdapter(ArticleSource::class.java)
    }
}
