package renlabex.data.persistence.database.entity

/**
 * Story save states; adds ErrorMissingMedia for failed uploads and Submit for stories sent for
 * approval rather than completed.
 */
enum class StorySaveStatus {
  /** Save the story with uploading media syncCreate. */
  PendingMedia,

  /** Save the story when we get an upload error */
  ErrorMissingMedia,

  /** Save the story with media sync errors. */
  Error,

  /** Save the story with draft state. */
  Save,

  /** Save the story with submitted state. */
  Submit,

  /** Save the story with complete state. */
  Complete,

  /** Cancel save operations and other actions. */
  Cancel,
}
