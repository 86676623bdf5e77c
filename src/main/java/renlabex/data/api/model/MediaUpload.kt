/*
 * Mutable model of seven nullable strings that all start null and are compared and hashed by
 * value.
 */
package renlabex.data.api.model

class MediaUpload : Model() {
    var mediumId: String? = null
    var policy: String? = null
    var contentType: String? = null
    var host: String? = null
    var path: String? = null
    var accessKey: String? = null
    var signature: String? = null

    /**
     * Two uploads are equal when each field pair is both null or equal, checked from mediumId to
     * signature; an object of any other class, even a subclass, never matches.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val upload = o as MediaUpload?

        if (if (mediumId != null) mediumId != upload!!.mediumId else upload!!.mediumId != null) return false
        if (if (policy != null) policy != upload.policy else upload.policy != null) return false
        if (if (contentType != null) contentType != upload.contentType else upload.contentType != null) return false
        if (if (host != null) host != upload.host else upload.host != null) return false
        if (if (path != null) path != upload.path else upload.path != null) return false
        if (if (accessKey != null) accessKey != upload.accessKey else upload.accessKey != null) return false
        // The last field's comparison result is returned directly instead of another early return.
        return if (signature != null) signature == upload.signature else upload.signature == null
    }

    /**
     * Uses the same field order as equals, with multiplier 31 and null as 0, so an all-null upload
     * hashes to 0. Setting any field afterwards changes the hash.
     */
    override fun hashCode(): Int {
        var result = if (mediumId != null) mediumId!!.hashCode() else 0
        result = 31 * result + if (policy != null) policy!!.hashCode() else 0
        result = 31 * result + if (contentType != null) contentType!!.hashCode() else 0
        result = 31 * result + if (host != null) host!!.hashCode() else 0
        result = 31 * result + if (path != null) path!!.hashCode() else 0
        result = 31 * result + if (accessKey != null) accessKey!!.hashCode() else 0
        result = 31 * result + if (signature != null) signature!!.hashCode() else 0
        return result
    }
}
