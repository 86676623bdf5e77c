package renlabex.data.service.file

import java.io.File

/** Observes file deletion events */
interface FileDeletionObserver {
  /**
   * Both callbacks default to doing nothing, so observers override only the ones they need.
   */
  fun onWillDeleteFile(file: File?) { }
  fun onDidDeleteFile(file: File?) { }
}
