/*
 * Publishes each response's next page token to the service's token relay, wrapped through
 * toOptional because Rx values cannot be null.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import renlabex.data.api.entity.NoteCommentsResponse
import renlabex.utility.extension.toOptional

internal class StoreNextPageTokenConsumer(
  private val impl: NotesShowCommentsServiceImpl
) : Consumer<NoteCommentsResponse> {
  /**
   * Every response is pushed, so the relay tracks the token of the most recent page loaded.
   */
  override fun accept(it: NoteCommentsResponse) {
    it
      .let { response: NoteCommentsResponse ->
        response.nextPageToken
          .toOptional()
      }
      .let { nextPageToken: Optional<String> ->
        impl.nextPageTokenRelay.accept(nextPageToken)
      }
  }
}
