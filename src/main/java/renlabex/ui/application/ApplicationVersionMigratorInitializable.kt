/*
 * At startup, hands the version migrator one named migration against the base version; the
 * migrator decides whether it runs. The migration deletes a fixed list of shared-preference files,
 * two Parse data directories and two cache directories. Each group of deletions sits in its own
 * try block, so a failure is logged and the remaining steps still run. Every outcome is logged
 * under one Timber tag.
 */
package renlabex.ui.application

import android.content.Context
import java.io.File
import kotlin.io.deleteRecursively
import renlabex.utility.migration.ApplicationVersion
import renlabex.utility.migration.ApplicationVersionMigrator
import renlabex.utility.migration.LambdaMigration
import timber.log.Timber

class ApplicationVersionMigratorInitializable(
    private val versionMigrator: ApplicationVersionMigrator
) : StartupInitializable {

    override fun onCreate(applicationContext: Context) {
        versionMigrator.migrate(
            ApplicationVersion.Base,
            includeBase = true,
            LambdaMigration(
                named = "MigrateFromOldApp",
                performMigration = {
                    // Delete old shared preferences
                    val oldSharedPrefs = listOf(
                        ".DashboardActivity",
                        ".controller.SubmitConversationController",
                        ".controller.SubmitStoryController",
                        "TempFileController",
                        "ParseUtilsPreferences",
                        ".utility.Session"
                    )

                    for (prefName in oldSharedPrefs) {
                        // With a try per name, one failing preference file does not stop the rest
                        // of the list.
                        try {
                            // The result is false when the file could not be deleted.
                            val result = applicationContext.deleteSharedPreferences(prefName)
                            log().d("Deleted old shared preference `$prefName`. success = $result")
                        } catch (ex: Throwable) {
                            log().e(ex, "Failed to delete shared preference `$prefName`")
                        }
                    }

                    // Remove old Parse directories
                    try {
                        // getDir creates the directory if it is missing, so it may be created only
                        // to be deleted here. deleteRecursively keeps going past entries it cannot
                        // remove and then reports false.
                        val result = applicationContext.getDir("Parse", Context.MODE_PRIVATE).deleteRecursively()
                        log().d("Deleted `Parse` dir. success = $result")
                        // This shares a try block with the line above, so if that deletion throws,
                        // this one is skipped.
                        val filesResult = File(applicationContext.filesDir, "com.parse").deleteRecursively()
                        log().d("Deleted `com.parse` dir. success = $filesResult")
                    } catch (ex: Exception) {
                        log().e(ex, "Failed to clear parse dirs")
                    }

                    // Remove old cache dirs (`<app root>/cache/`)
                    try {
                        // Both cache directories live under cacheDir, and each gets its own try.
                        val result = File(applicationContext.cacheDir, "temp_captured_files").deleteRecursively()
                        log().d("Deleted `temp_captured_files` cache dir. success $result")
                    } catch (ex: Throwable) {
                        log().e(ex, "Failed to clear old `temp_captured_files` cache dir")
                    }

                    try {
                        val result = File(applicationContext.cacheDir, "picasso-cache").deleteRecursively()
                        log().d("Deleted `picasso-cache` cache dir. success $result")
                    } catch (ex: Throwable) {
                        log().e(ex, "Failed to clear old `picasso-cache` cache dir")
                    }
                }
            )
        )
    }

    /**
     * Timber.tag applies only to the next log call, so each log line gets the tag again through
     * this method.
     */
    private fun log() = Timber.tag("MigrateFromOldApp")
}
