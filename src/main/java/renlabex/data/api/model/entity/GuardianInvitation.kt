/*
 * Carries a centre id, a centre name and optional children as a parcelable value. Through
 * SerializedName, Gson maps the first two fields to the JSON keys centre_id and centre_name.
 * Instances come from the constructor, create, or a chainable Builder, and typeAdapter returns the
 * Gson adapter for the class.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GuardianInvitation(
    @SerializedName("centre_id") val centreId: String? = null,
    @SerializedName("centre_name") val centreName: String? = null,
    val children: List<Child>? = null
) : Parcelable {


    class Builder {

        private var centreId: String? = null
        private var centreName: String? = null
        private var children: List<Child>? = null

        fun setCentreId(centreId: String?): Builder = apply { this.centreId = centreId }
        fun setCentreName(centreName: String?): Builder = apply { this.centreName = centreName }
        fun setChildren(children: List<Child>?): Builder = apply { this.children = children }

        /**
         * Every field may be left unset, so build never fails and passes nulls straight through.
         */
        fun build(): GuardianInvitation = GuardianInvitation(centreId, centreName, children)

    }

    companion object {

        @JvmStatic
        fun create(centreId: String?, centreName: String?, children: List<Child>?): GuardianInvitation {
            return GuardianInvitation(centreId, centreName, children)
        }

        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<GuardianInvitation> {
            // The adapter comes from the given Gson instance, so it follows that instance's
            // registered settings and the SerializedName keys above.
            return gson.getAdapter(GuardianInvitation::class.java)
        }

    }

}
