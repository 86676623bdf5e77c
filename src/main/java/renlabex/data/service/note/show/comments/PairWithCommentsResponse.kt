/*
 * Pairs each received database with the comments response given at construction, so the save step
 * gets both in one value.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.NoteCommentsResponse

internal class PairWithCommentsResponse(
  private val commentsResponse: NoteCommentsResponse
) : Function<Database, Pair<Database, NoteCommentsResponse>> {
  override fun apply(it: Database) = Pair(it, commentsResponse)
}
