/*
 * Mirrors a sticker entity as a mutable model with five nullable string fields, converting both
 * ways through the secondary constructor and asEntity. Equality and hashing cover all five fields,
 * so two stickers built from the same entity compare equal.
 */
package renlabex.data.api.model

class Sticker : Model {
    @JvmField
    var id: String? = null
    var collectionName: String? = null
    var label: String? = null
    var iconUrl: String? = null
    var iconThumbUrl: String? = null

    constructor()

    /**
     * The entity must be non-null; the first dereference throws a NullPointerException otherwise.
     */
    constructor(entity: renlabex.data.api.model.entity.Sticker?) {
        id = entity!!.id
        collectionName = entity.collectionName
        label = entity.label
        iconUrl = entity.iconUrl
        iconThumbUrl = entity.iconThumbUrl
    }

    /**
     * Throws a NullPointerException if id is still null, for example after the no-argument
     * constructor.
     */
    fun asEntity(): renlabex.data.api.model.entity.Sticker {
        return renlabex.data.api.model.entity.Sticker.builder()
                .setId(id!!)
                .setCollectionName(collectionName)
                .setLabel(label)
                .setIconUrl(iconUrl)
                .setIconThumbUrl(iconThumbUrl)
                .build()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        // Uses exact runtime class, so an instance of a subclass never equals a plain Sticker.
        if (o == null || javaClass != o.javaClass) {
            return false
        }
        val sticker = o as Sticker
        if (id != sticker.id) {
            return false
        }
        if (collectionName != sticker.collectionName) {
            return false
        }
        if (label != sticker.label) {
            return false
        }
        if (iconUrl != sticker.iconUrl) {
            return false
        }
        return iconThumbUrl == sticker.iconThumbUrl
    }

    /**
     * A null field adds 0. With only id "a" set, 97 is multiplied by 31 four times, giving
     * 89581537.
     */
    override fun hashCode(): Int {
        var result = if (id != null) id!!.hashCode() else 0
        result = 31 * result + if (collectionName != null) collectionName!!.hashCode() else 0
        result = 31 * result + if (label != null) label!!.hashCode() else 0
        result = 31 * result + if (iconUrl != null) iconUrl!!.hashCode() else 0
        result = 31 * result + if (iconThumbUrl != null) iconThumbUrl!!.hashCode() else 0
        return result
    }
}
