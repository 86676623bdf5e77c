/*
 * Defines the user account entity that Gson maps from JSON and that can be passed between Android
 * components as a Parcelable. The constructor is private, so Kotlin and Java callers obtain
 * instances through the positional create factory or the chainable Builder. Gson fills the same
 * properties through the adapter returned by typeAdapter, using the SerializedName keys for
 * snake_case fields. The family list holds further User objects, so one user can carry nested
 * users, and parcelling writes those nested users with it.
 */
package renlabex.data.api.model.entity

import android.os.Parcelable
import androidx.annotation.StringDef
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlin.annotation.AnnotationRetention
import kotlinx.parcelize.Parcelize
import renlabex.data.api.model.IntercomHmacs

@Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
@Parcelize
data class User private constructor(

    val id: String,

    @SerializedName("renlabex_id")
    val renlabexId: String?,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("profile_medium")
    val profileMedium: Media?,

    val email: String?,

    @SerializedName("first_name")
    val firstName: String?,

    @SerializedName("last_name")
    val lastName: String?,

    @SerializedName("display_name")
    val displayName: String?,

    @AccountState
    @SerializedName("account_state")
    val accountState: String?,

    val children: List<Child>?,

    val family: List<User>?,

    @SerializedName("pending_invitations")
    val pendingInvitations: List<Invitation>?,

    val permissions: UserPermissions?,

    val purchases: UserPurchases?,

    val announcements: List<UserAnnouncement>?,

    val intercom: IntercomHmacs?,

    @SerializedName("updated_at")
    val updatedAt: Date?,

    @SerializedName("mutually_exclusive_recipients")
    val mutuallyExclusiveRecipient: Boolean?
) : Parcelable {

    /**
     * Because retention is SOURCE, this annotation exists only for lint and IDE checks on the
     * three ACCOUNT_STATE constants. Nothing checks it at runtime, so Gson or Parcel can still
     * store any string, or null, in accountState.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(ACCOUNT_STATE_ACTIVE, ACCOUNT_STATE_INVITED, ACCOUNT_STATE_ONBOARDING)
    annotation class AccountState

    /**
     * The Builder holds mutable copies of every User property and starts them all at null, except
     * id. Each setter returns the same Builder so calls can be chained, and build can be called
     * again to produce another User from the current values.
     */
    class Builder {

        /**
         * The constructor needs a non-null id, so build passes this default unchanged when setId
         * is never called.
         */
        private var id: String = ""
        private var renlabexId: String? = null
        private var imageUrl: String? = null
        private var profileMedium: Media? = null
        private var email: String? = null
        private var firstName: String? = null
        private var lastName: String? = null
        private var displayName: String? = null
        /**
         * Placing the annotation on the backing field lets lint check assignments inside the
         * Builder against the allowed constants.
         */
        @AccountState
        private var accountState: String? = null
        private var children: List<Child>? = null
        private var family: List<User>? = null
        private var pendingInvitations: List<Invitation>? = null
        private var permissions: UserPermissions? = null
        private var purchases: UserPurchases? = null
        private var announcements: List<UserAnnouncement>? = null
        private var intercom: IntercomHmacs? = null
        private var updatedAt: Date? = null
        private var mutuallyExclusiveRecipient: Boolean? = null

        fun setId(id: String): Builder {
            this.id = id
            return this
        }

        fun setRenlabexId(renlabexId: String?): Builder {
            this.renlabexId = renlabexId
            return this
        }

        fun setImageUrl(imageUrl: String?): Builder {
            this.imageUrl = imageUrl
            return this
        }

        fun setProfileMedium(profileMedium: Media?): Builder {
            this.profileMedium = profileMedium
            return this
        }

        fun setEmail(email: String?): Builder {
            this.email = email
            return this
        }

        fun setFirstName(firstName: String?): Builder {
            this.firstName = firstName
            return this
        }

        fun setLastName(lastName: String?): Builder {
            this.lastName = lastName
            return this
        }

        fun setDisplayName(displayName: String?): Builder {
            this.displayName = displayName
            return this
        }

        /**
         * Lint accepts only the AccountState constants or null here; at runtime the value is
         * stored without any check.
         */
        fun setAccountState(@AccountState accountState: String?): Builder {
            this.accountState = accountState
            return this
        }

        fun setChildren(children: List<Child>?): Builder {
            this.children = children
            return this
        }

        /**
         * The list reference is stored as given, and build passes it straight to the new User.
         */
        fun setFamily(family: List<User>?): Builder {
            this.family = family
            return this
        }

        fun setPendingInvitations(pendingInvitations: List<Invitation>?): Builder {
            this.pendingInvitations = pendingInvitations
            return this
        }

        fun setPermissions(permissions: UserPermissions?): Builder {
            this.permissions = permissions
            return this
        }

        fun setPurchases(purchases: UserPurchases?): Builder {
            this.purchases = purchases
            return this
        }

        fun setAnnouncements(announcements: List<UserAnnouncement>?): Builder {
            this.announcements = announcements
            return this
        }

        fun setIntercom(intercom: IntercomHmacs?): Builder {
            this.intercom = intercom
            return this
        }

        fun setUpdatedAt(updatedAt: Date?): Builder {
            this.updatedAt = updatedAt
            return this
        }

        fun setMutuallyExclusiveRecipient(mutuallyExclusiveRecipient: Boolean?): Builder {
            this.mutuallyExclusiveRecipient = mutuallyExclusiveRecipient
            return this
        }

        /**
         * Arguments are positional and must follow the constructor's parameter order. For example,
         * swapping firstName and lastName would still compile, because both are String?. Adding a
         * property means updating the constructor, the Builder field, its setter, this call and
         * create.
         */
        fun build(): User = User(
            id,
            renlabexId,
            imageUrl,
            profileMedium,
            email,
            firstName,
            lastName,
            displayName,
            accountState,
            children,
            family,
            pendingInvitations,
            permissions,
            purchases,
            announcements,
            intercom,
            updatedAt,
            mutuallyExclusiveRecipient
        )
    }

    /**
     * These are the account_state string values that the AccountState annotation allows.
     */
    companion object {
        const val ACCOUNT_STATE_INVITED = "invited"

        const val ACCOUNT_STATE_ONBOARDING = "onboarding"

        const val ACCOUNT_STATE_ACTIVE = "active"

        /**
         * JvmStatic exposes this as User.create on the class for Java callers. It forwards all
         * eighteen arguments in constructor order, with no defaults and no validation.
         */
        @JvmStatic
        fun create(
            id: String,
            renlabexId: String?,
            imageUrl: String?,
            profileMedium: Media?,
            email: String?,
            firstName: String?,
            lastName: String?,
            displayName: String?,
            accountState: String?,
            children: List<Child>?,
            family: List<User>?,
            pendingInvitations: List<Invitation>?,
            permissions: UserPermissions?,
            purchases: UserPurchases?,
            announcements: List<UserAnnouncement>?,
            intercom: IntercomHmacs?,
            updatedAt: Date?,
            mutuallyExclusiveRecipient: Boolean?
        ): User = User(
            id,
            renlabexId,
            imageUrl,
            profileMedium,
            email,
            firstName,
            lastName,
            displayName,
            accountState,
            children,
            family,
            pendingInvitations,
            permissions,
            purchases,
            announcements,
            intercom,
            updatedAt,
            mutuallyExclusiveRecipient
        )

        /**
         * Each call returns a fresh Builder, so separate callers never share builder state.
         */
        @JvmStatic
        fun builder(): Builder = Builder()

        /**
         * The adapter is looked up on the Gson instance passed in, so it follows that instance's
         * configuration, such as its Date handling. Gson caches adapters per type, so repeated
         * calls are cheap.
         */
        @JvmStatic
        fun typeAdapter(gson: Gson): TypeAdapter<User> = gson.getAdapter(User::class.java)
    }
}
