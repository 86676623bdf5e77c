package renlabex.data.persistence.database.entity

/**
 * Chooses which insert query a moment row goes through, matching the API endpoint it came from.
 */
enum class MomentRowContext {
  /** A moment row that is fetched using Moment Indexing API. */
  Index,

  /** A moment row that is fetched using Moment Show API */
  Show,
}
