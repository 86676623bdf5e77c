package renlabex.data.persistence.database.entity

/**
 * Chooses which note insert query is used, matching the API endpoint the note came from.
 */
enum class NoteRowContext {
  /** A note row that is fetched using [Note] Indexing API. */
  Index,

  /** A note row that is fetched using [Note] Show API */
  Show,
}
