package renlabex.data.persistence.database.entity

/**
 * Save states for a channel post; unlike stories, posts have no separate missing-media or
 * submitted state.
 */
enum class ChannelPostSaveStatus {
  /** Save the post with uploading media syncCreate. */
  PendingMedia,

  /** Save the post with media sync errors. */
  Error,

  /** Save the post with draft state. */
  Save,

  /** Save the post with complete state. */
  Complete,

  /** Cancel save operations and other actions. */
  Cancel,
}
