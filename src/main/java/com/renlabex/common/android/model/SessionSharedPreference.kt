/*
 * Immutable holder for a session's user, credential and current children. Equality compares all
 * three fields, and the hash combines them with the 31 multiplier so that equal instances hash
 * equally.
 */
package com.renlabex.common.android.model

class SessionSharedPreference(
    val user: User?,
    val credential: OAuthCredential?,
    val currentChildren: List<Child>?,
) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Because the classes are compared exactly, an instance of a subclass never equals an
        // instance of this class.
        if (o == null || javaClass != o.javaClass) return false

        val that = o as SessionSharedPreference

        if (user != that.user) return false
        if (credential != that.credential) return false
        return currentChildren == that.currentChildren
    }

    override fun hashCode(): Int {
        var result = if (user != null) user.hashCode() else 0
        result = 31 * result + if (credential != null) credential.hashCode() else 0
        // A list's hash depends on element order. The same children in a different order therefore
        // differ in both hash and equality.
        result = 31 * result + if (currentChildren != null) currentChildren.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "SessionSharedPreference{" +
            "user=" + user +
            ", credential=" + credential +
            ", currentChildren=" + currentChildren +
            '}'
    }
}
