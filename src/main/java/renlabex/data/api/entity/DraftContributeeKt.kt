/*
 * Converts an API contributee into a DraftStoryContributees row, passing all five fields in
 * constructor order.
 */
package renlabex.data.api.entity

import teacher.data.DraftStoryContributees

val DraftContributee.draftContributeeRow: DraftStoryContributees
    get() = DraftStoryContributees(
        this.id,
        this.renlabexId,
        this.displayName,
        this.firstName,
        this.lastName,
    )
