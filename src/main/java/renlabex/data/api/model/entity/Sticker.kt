/*
 * Describes a sticker that Gson maps from snake_case JSON keys through SerializedName, and that
 * Android passes around as a Parcelable. Only id is required. Other fields default to null. It can
 * be made through the constructor, create or the Builder.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Sticker(
    val id: String,
    @SerializedName("collection_name")
    val collectionName: String? = null,
    val label: String? = null,
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("icon_thumb_url")
    val iconThumbUrl: String? = null
) : Parcelable {

  /**
   * Builds a Media of type "sticker" using iconUrl for the original, feature and resized URLs,
   * with size fixed at 256 by 256. iconThumbUrl, label and collectionName are dropped.
   */
  fun asMedia(): Media {
    return Media.builder()
        .setId(this.id)
        .setType("sticker")
        .setOriginalUrl(this.iconUrl)
        .setFeatureUrl(this.iconUrl)
        .setResizedUrl(this.iconUrl)
        .setOriginalWidth(256)
        .setOriginalHeight(256)
        .build()
  }

  class Builder {
    private var id: String? = null
    private var collectionName: String? = null
    private var label: String? = null
    private var iconUrl: String? = null
    private var iconThumbUrl: String? = null

    fun setId(id: String): Builder = apply { this.id = id }

    fun setCollectionName(collectionName: String?): Builder = apply { this.collectionName = collectionName }

    fun setLabel(label: String?): Builder = apply { this.label = label }

    fun setIconUrl(iconUrl: String?): Builder = apply { this.iconUrl = iconUrl }

    fun setIconThumbUrl(iconThumbUrl: String?): Builder = apply { this.iconThumbUrl = iconThumbUrl }

    fun build(): Sticker {
      // If setId was never called, build throws IllegalStateException with this message. The other
      // fields may stay null.
      val id = checkNotNull(id) { "Id must be set" }
      return Sticker(id, collectionName, label, iconUrl, iconThumbUrl)
    }
  }

  companion object {
    @JvmStatic
    fun create(
        id: String,
        collectionName: String?,
        label: String?,
        iconUrl: String?,
        iconThumbUrl: String?
    ): Sticker {
      return Sticker(id, collectionName, label, iconUrl, iconThumbUrl)
    }

    @JvmStatic
    fun builder(): Builder {
      return Builder()
    }
  }
}
