package renlabex.data.service

/**
 * A service capable of staging some changes and then committing those change. The changes
 * can be committed or cancelled.
 */
interface StagedService {

  /**
   * Commit the changes made to the service.
   */
  fun commitChanges()

  /**
   * Reset the changes made to the service.
   */
  fun resetChanges()
}
