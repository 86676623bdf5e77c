/*
 * Holds a child's profile and permissions, and converts it to and from the entity Child type built
 * with builders. The entity constructor turns missing boolean flags into false and missing
 * permissions into Permissions.DEFAULT. asEntity writes every field back through the builder and
 * maps a null id to an empty string. So a round trip does not keep nulls in those places. The
 * nested Permissions and DailyRoutinesPermissions types convert in the same two directions, and
 * Child.asEntity calls their asEntity to fill the permissions field.
 */
package com.renlabex.common.android.model

import android.text.TextUtils
import com.renlabex.common.android.model.entity.ChildDailyRoutinesPermissions
import com.renlabex.common.android.model.entity.ChildPermissions
import com.renlabex.common.android.model.entity.ChildPlanningCyclesPermissions
import com.renlabex.common.android.model.entity.ChildRenlabexManagePermissions

open class Child(
    val id: String?,
    val renlabexId: String?,
    val imageUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val displayName: String?,
    val birthday: String?,
    val gender: String?,
    val isAdmin: Boolean,
    val renlabexChild: Boolean,
    val consented: Boolean,
    val permissions: Permissions,
    val familyIds: List<String>?,
    val adminFamilyIds: List<String>?,
    val centreIds: List<String>?
) : Model() {

    /**
     * Copy constructor that reuses the source's references, so the lists and the Permissions
     * object are shared with the source, not duplicated.
     */
    constructor(child: Child) : this(
        child.id,
        child.renlabexId,
        child.imageUrl,
        child.firstName,
        child.lastName,
        child.displayName,
        child.birthday,
        child.gender,
        child.isAdmin,
        child.renlabexChild,
        child.consented,
        child.permissions,
        child.familyIds,
        child.adminFamilyIds,
        child.centreIds
    )

    /**
     * Each nullable flag on the entity becomes false when absent, so the model's isAdmin,
     * renlabexChild and consented are never null.
     */
    constructor(entity: com.renlabex.common.android.model.entity.Child) : this(
        entity.id(),
        entity.renlabexId(),
        entity.imageUrl(),
        entity.firstName(),
        entity.lastName(),
        entity.displayName(),
        entity.birthday(),
        entity.gender(),
        entity.isAdmin() ?: false,
        entity.renlabexChild() ?: false,
        entity.consented() ?: false,
        entity.permissions()?.let { Permissions(it) } ?: Permissions.DEFAULT,
        entity.familyIds(),
        entity.adminFamilyIds(),
        entity.centreIds()
    )


    data class Permissions(
        val dailyRoutines: DailyRoutinesPermissions,
        val planningCycles: ChildPlanningCyclesPermissions,
        val renlabexManage: ChildRenlabexManagePermissions
    ) : Model() {

        // Only the available flag is read from the entity's daily routines, and a null at either
        // step falls back to the default, which is false. The planning-cycles and manage
        // permissions are kept as the entity objects themselves and are replaced by the defaults
        // only when null.
        constructor(permissions: ChildPermissions) : this(
            permissions.dailyRoutines()?.available()?.let { DailyRoutinesPermissions(it) } ?: DEFAULT.dailyRoutines,
            permissions.planningCycles() ?: DEFAULT.planningCycles,
            permissions.renlabexManage() ?: DEFAULT.renlabexManage
        )

        companion object {
            // Default set: daily routines unavailable, and the other two permissions from their
            // entities' createDefault factories.
            val DEFAULT = Permissions(
                DailyRoutinesPermissions.DEFAULT,
                ChildPlanningCyclesPermissions.createDefault(),
                ChildRenlabexManagePermissions.createDefault()
            )
        }

        // The planning-cycles and manage objects are already entity types, so they go to the
        // builder unchanged, and only daily routines needs converting.
        fun asEntity(): ChildPermissions =
            ChildPermissions.builder()
                .setDailyRoutines(dailyRoutines.asEntity())
                .setPlanningCycles(planningCycles)
                .setRenlabexManage(renlabexManage)
                .build()

    }

    data class DailyRoutinesPermissions(val available: Boolean) : Model() {

        companion object {
            val DEFAULT = DailyRoutinesPermissions(false)
        }

        fun asEntity(): ChildDailyRoutinesPermissions =
            ChildDailyRoutinesPermissions.builder()
                .setAvailable(available)
                .build()

    }

    /**
     * A non-empty displayName wins outright. Otherwise an empty part is left out, so first "Ana"
     * with last "Lee" gives "Ana Lee", and first "Ana" with a null last name gives "Ana".
     */
    fun fullName(): String {
        return when {
            !TextUtils.isEmpty(displayName) -> displayName!!
            TextUtils.isEmpty(firstName) -> "$lastName"
            TextUtils.isEmpty(lastName) -> "$firstName"
            else -> "$firstName $lastName"
        }
    }

    /**
     * A null id is sent to the builder as "", and every other field is passed as it is.
     */
    fun asEntity(): com.renlabex.common.android.model.entity.Child =
        com.renlabex.common.android.model.entity.Child.builder()
            .setId(id ?: "")
            .setRenlabexId(renlabexId)
            .setImageUrl(imageUrl)
            .setFirstName(firstName)
            .setLastName(lastName)
            .setDisplayName(displayName)

            .setBirthday(birthday)
            .setGender(gender)

            .setIsAdmin(isAdmin)
            .setConsented(consented)
            .setRenlabexChild(renlabexChild)

            .setFamilyIds(familyIds)
            .setAdminFamilyIds(adminFamilyIds)
            .setCentreIds(centreIds)

            .setPermissions(permissions.asEntity())
            .build()


    /**
     * Gender values as strings; the gender property is a plain String and is not checked against
     * these.
     */
    companion object {
        public const val GENDER_MALE = "male"
        public const val GENDER_FEMALE = "female"
        public const val GENDER_UNDEFINED = "undefined"
    }
}
