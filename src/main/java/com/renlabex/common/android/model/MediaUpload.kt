/*
 * Holds a set of upload parameters: medium id, policy, content type, host, path, access key and
 * signature. All are mutable and nullable, and they are set after construction. Equality and
 * hashing cover all seven fields, while toString is inherited from Model and so prints the JSON
 * form.
 */
package com.renlabex.common.android.model

class MediaUpload : Model() {
    var mediumId: String? = null
    var policy: String? = null
    var contentType: String? = null
    var host: String? = null
    var path: String? = null
    var accessKey: String? = null
    var signature: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // Non-null after the checks above; every field is then compared so that two nulls match
        // and a null never matches a value.
        val that = o as MediaUpload?

        if (if (mediumId != null) mediumId != that!!.mediumId else that!!.mediumId != null) return false
        if (if (policy != null) policy != that.policy else that.policy != null) return false
        if (if (contentType != null) contentType != that.contentType else that.contentType != null)
            return false
        if (if (host != null) host != that.host else that.host != null) return false
        if (if (path != null) path != that.path else that.path != null) return false
        if (if (accessKey != null) accessKey != that.accessKey else that.accessKey != null)
            return false
        return !if (signature != null) signature != that.signature else that.signature != null

    }

    override fun hashCode(): Int {
        // Folds the fields in the same order as equals, adding 0 for null, so an instance with no
        // fields set hashes to 0.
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
