/*
 * Holds an optional list of children as a parcelable value, made by the constructor, create, or a
 * chainable Builder.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FamilyInvitation(
    val children: List<Child>? = null
) : Parcelable {


    class Builder {

        private var children: List<Child>? = null

        fun setChildren(children: List<Child>?): FamilyInvitation.Builder = apply { this.children = children }

        /**
         * Never throws: if setChildren was never called, children stays null.
         */
        fun build(): FamilyInvitation = FamilyInvitation(children)

    }

    companion object {

        @JvmStatic
        fun create(children: List<Child>?): FamilyInvitation {
            return FamilyInvitation(children)
        }

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }

}
