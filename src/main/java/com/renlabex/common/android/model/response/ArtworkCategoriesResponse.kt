/*
 * Wraps a nullable list of artwork categories and gives it value equality, a matching hash code
 * and a readable string form.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.ArtworkCategory
import com.renlabex.common.android.model.Model

class ArtworkCategoriesResponse(val artworkCategories: List<ArtworkCategory>?) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The exact class check means an instance of a subclass never equals this one.
        if (o == null || javaClass != o.javaClass) return false

        val response = o as ArtworkCategoriesResponse?

        return if (artworkCategories != null) artworkCategories == response!!.artworkCategories else response!!.artworkCategories == null

    }

    override fun hashCode(): Int {
        // A null list hashes to 0, which matches equals treating two null lists as equal.
        return artworkCategories?.hashCode() ?: 0
    }

    override fun toString(): String {
        // '}'.toString() is just the string "}", so the result looks like
        // ArtworkCategoriesResponse{artworkCategories=[...]}.
        return "ArtworkCategoriesResponse{" +
            "artworkCategories=" + artworkCategories +
            '}'.toString()
    }
}
