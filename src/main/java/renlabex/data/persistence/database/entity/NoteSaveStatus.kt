package renlabex.data.persistence.database.entity

/**
 * Save states for a note, mirroring ChannelPostSaveStatus.
 */
enum class NoteSaveStatus {
  /** Save the note with uploading media syncCreate. */
  PendingMedia,

  /** Save the note with media sync errors. */
  Error,

  /** Save the note with draft state. */
  Save,

  /** Save the note with complete state. */
  Complete,

  /** Cancel save operations and other actions. */
  Cancel,
}
