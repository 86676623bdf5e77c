/*
 * Groups a centre's permission sections, each a nested type with its own default, mapped from
 * snake_case JSON keys. The fields are nullable, so an absent section stays null rather than
 * taking its default.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class CentrePermissions(
    val administer: Boolean?,
    val story: CentreStoryPermissions?,

    @SerializedName("story_templates")
    val storyTemplates: CentreStoryTemplatesPermissions?,
    val children: CentreChildPermissions?,

    @SerializedName("community_post")
    val communityPost: CentreCommunityPostPermissions?,

    @SerializedName("daily_routines")
    val dailyRoutines: CentreDailyRoutinesPermissions?
) {
    companion object {
        /**
         * Built from every section's default, so each access yields a new set that denies
         * everything.
         */
        val default get() = CentrePermissions(
            false,
            CentreStoryPermissions.default,
            CentreStoryTemplatesPermissions.default,
            CentreChildPermissions.default,
            CentreCommunityPostPermissions.default,
            CentreDailyRoutinesPermissions.default
        )
    }
}
