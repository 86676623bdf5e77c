package renlabex.data.persistence.database.entity

/**
 * Contributor save states, same set as story authors with no pending-media step.
 */
enum class StorySharedEducationContributorSaveStatus {

  /** Save the contributor with an error, usually this state does not have details on the error. */
  Error,

  /** Save the contributor with draft state. */
  Save,

  /** Save the contributor with complete state. */
  Complete,

  /** Cancel save operations and other actions. */
  Cancel,
}
