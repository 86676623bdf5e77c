/*
 * Response body holding the contributee list under a users key.
 */
package renlabex.data.api.entity

data class DraftStoryContributeesResponse(
    val users: List<DraftContributee>,
)
