package renlabex.data.persistence.database.entity

/**
 * Author save states have no pending-media step, since an author record carries no uploads.
 */
enum class StoryAuthorSaveStatus {

  /** Save the story author with an error, usually this state does not have details on the error. */
  Error,

  /** Save the story author with draft state. */
  Save,

  /** Save the story author with complete state. */
  Complete,

  /** Cancel save operations and other actions. */
  Cancel,
}
