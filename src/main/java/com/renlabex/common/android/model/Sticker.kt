/*
 * Mutable model that copies a sticker's fields from an entity and back. Equality and hashing cover
 * all five fields. The conversions require a non-null entity and a non-null id.
 */
package com.renlabex.common.android.model

import com.renlabex.common.android.model.entity.Sticker as EntitySticker

class Sticker() : Model() {
    /**
     * Exposes id to Java as a public field, with no getter or setter.
     */
    @JvmField
    var id: String? = null
    var collectionName: String? = null
    var label: String? = null
    // URL to a full size icon for the sticker
    var iconUrl: String? = null

    // URL to a thumbnail for the sticker
    var iconThumbUrl: String? = null

    constructor(
        entity: EntitySticker?,
    ) : this() {
        // The parameter type admits null, but !! throws NullPointerException if entity is null.
        id = entity!!.id()
        collectionName = entity.collectionName()
        label = entity.label()
        iconUrl = entity.iconUrl()
        iconThumbUrl = entity.iconThumbUrl()
    }

    /**
     * Throws NullPointerException if id was never set, for example on a sticker made with the
     * no-argument constructor.
     */
    fun asEntity(): EntitySticker {
        return EntitySticker.builder()
            .setId(id!!)
            .setCollectionName(collectionName)
            .setLabel(label)
            .setIconUrl(iconUrl)
            .setIconThumbUrl(iconThumbUrl)
            .build()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val sticker = o as Sticker

        if (id != sticker.id) return false
        if (collectionName != sticker.collectionName) return false
        if (label != sticker.label) return false
        if (iconUrl != sticker.iconUrl) return false

        return iconThumbUrl == sticker.iconThumbUrl
    }

    /**
     * Null fields hash as 0. Since every field is mutable, changing one after storing the sticker
     * in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (collectionName?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (iconThumbUrl?.hashCode() ?: 0)

        return result
    }
}
