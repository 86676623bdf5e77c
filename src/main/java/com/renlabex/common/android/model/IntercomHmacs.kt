/*
 * Pairs one Android HMAC and one iOS HMAC, both nullable, and gives them value equality, hashing
 * and toString written by hand.
 */
package com.renlabex.common.android.model

class IntercomHmacs(val androidHmac: String?, val iosHmac: String?) : Model() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IntercomHmacs

        if (androidHmac != other.androidHmac) return false
        if (iosHmac != other.iosHmac) return false

        return true
    }

    override fun hashCode(): Int {
        // A null string counts as 0, so when both are null the hash is 31*0+0 = 0.
        var result = androidHmac?.hashCode() ?: 0
        result = 31 * result + (iosHmac?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IntercomHmacs{" +
                "androidHmac='$androidHmac', " +
                "iosHmac='$iosHmac'}"
    }

}
