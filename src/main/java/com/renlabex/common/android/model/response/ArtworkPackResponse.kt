/*
 * Wraps a nullable artwork pack and gives it value equality, a hash code that agrees with it, and
 * a string form.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.ArtworkPack
import com.renlabex.common.android.model.Model

class ArtworkPackResponse(val artworkPack: ArtworkPack?) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // The !! calls cannot throw here because o was already checked non-null and of this exact
        // class.
        val response = o as ArtworkPackResponse?

        return if (artworkPack != null) artworkPack.equals(response!!.artworkPack) else response!!.artworkPack == null

    }

    override fun hashCode(): Int {
        // A null pack hashes to 0, so two empty responses hash alike.
        return artworkPack?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ArtworkPackResponse{" +
            "artworkPack=" + artworkPack +
            '}'.toString()
    }
}
