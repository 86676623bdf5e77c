package renlabex.data.persistence.database.entity

import renlabex.data.service.feature.centre.CentreDescriptor

/**
 * Index needs the centre because index rows store centre_id, which the story itself does not
 * provide.
 */
sealed class StoryRowContext {

  /** A story row that is fetched using Story Indexing API. */
  data class Index(val centre: CentreDescriptor) : StoryRowContext()

  /** A story row that is fetched using Story Show API */
  data class Show(val saveCounts: Boolean) : StoryRowContext()

  /**
   * Used for drafts or pending stories; this insert writes no counts, likes, content or centre.
   */
  object DraftsOrPending : StoryRowContext()
}
