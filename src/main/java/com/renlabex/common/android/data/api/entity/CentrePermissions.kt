/*
 * Groups the five per-feature permission objects under their JSON keys, three of them mapped from
 * snake_case names. Each section is nullable, so a section missing from the JSON is left null.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class CentrePermissions(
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
         * Builds each section from its own getDefault, in constructor order, so the whole tree is
         * non-null, with every flag false and every list empty.
         */
        fun getDefault(): CentrePermissions {
            return CentrePermissions(
                CentreStoryPermissions.getDefault(),
                CentreStoryTemplatesPermissions.getDefault(),
                CentreChildPermissions.getDefault(),
                CentreCommunityPostPermissions.getDefault(),
                CentreDailyRoutinesPermissions.getDefault()
            )
        }
    }
}
