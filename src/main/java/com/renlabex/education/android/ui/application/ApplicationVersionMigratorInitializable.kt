/*
 * Registers a one-off cleanup with the injected ApplicationVersionMigrator at startup. The cleanup
 * deletes a fixed list of shared-preference files and several directories in private storage and
 * in the cache, and logs each result under one Timber tag. The lambda is passed to the migrator
 * together with ApplicationVersion.Base and a flag. The migrator decides when the lambda runs;
 * onCreate only hands it over.
 */
package com.renlabex.education.android.ui.application

import android.content.Context
import com.renlabex.common.android.utility.migration.ApplicationVersion
import com.renlabex.common.android.utility.migration.ApplicationVersionMigrator
import com.renlabex.common.android.utility.migration.LambdaMigration
import java.io.File
import timber.log.Timber

class ApplicationVersionMigratorInitializable(
    private val versionMigrator: ApplicationVersionMigrator,
) : StartupInitializable {

    /**
     * This is a getter, so Timber.tag is applied on each access. Timber's tag applies only to the
     * next log call, so each log line here needs it.
     */
    private val log get() = Timber.tag("MigrateFromOldApp")

    override fun onCreate(applicationContext: Context) {
        versionMigrator.migrate(
            ApplicationVersion.Base,
            true,
            LambdaMigration("MigrateFromOldApp") {
                // Each name is tried inside its own try. If one deletion throws, the error is
                // logged and the remaining names are still deleted. The returned boolean is only
                // logged.
                listOf(
                    ".DashboardActivity",
                    ".controller.SubmitConversationController",
                    ".controller.SubmitStoryController",
                    "TempFileController",
                    "ParseUtilsPreferences",
                    ".utility.Session",
                ).forEach { sharedPrefs ->
                    try {
                        val deletedSuccessfully = applicationContext.deleteSharedPreferences(sharedPrefs)
                        log.d("Deleted old shared preference `$sharedPrefs`. success = $deletedSuccessfully")
                    } catch (t: Throwable) {
                        log.e(t, "Failed to delete shared preference `$sharedPrefs`")
                    }
                }
                // The Parse and com.parse deletions share one try, so an exception while deleting
                // the first directory skips the second.
                try {
                    // getDir creates the directory if it is missing, so on a fresh install this
                    // step creates an empty directory and then deletes it.
                    val parseDir = applicationContext.getDir("Parse", Context.MODE_PRIVATE)
                    val deletedParse = parseDir.deleteRecursively()
                    log.d("Deleted `Parse` dir. success = $deletedParse")

                    val deletedComParse = File(applicationContext.filesDir, "com.parse").deleteRecursively()
                    log.d("Deleted `com.parse` dir. success = $deletedComParse")
                } catch (t: Exception) {
                    log.e(t, "Failed to clear parse dirs")
                }

                // deleteRecursively reports a partial failure as false instead of throwing. A
                // directory that does not exist yields true.
                try {
                    val tempCapturedFiles = File(applicationContext.cacheDir, "temp_captured_files")
                    val deletedTempCaptureDir = tempCapturedFiles.deleteRecursively()
                    log.d("Deleted `temp_captured_files` cache dir. success $deletedTempCaptureDir")
                } catch (t: Throwable) {
                    log.e(t, "Failed to clear old `temp_captured_files` cache dir")
                }

                try {
                    val pickasoCache = File(applicationContext.cacheDir, "picasso-cache")
                    val deletedPickasoCache = pickasoCache.deleteRecursively()
                    log.d("Deleted `picasso-cache` cache dir. success $deletedPickasoCache")
                } catch (t: Throwable) {
                    log.e(t, "Failed to clear old `picasso-cache` cache dir")
                }
            },
        )
    }
}
