@file:JvmName("AndroidVersionMigratorKt")

package renlabex.utility.migration

import android.content.Context
import android.content.SharedPreferences

/**
 * @return The SharedPreferences for storing Migration meta info for the provided context.
 */
internal fun getApplicationVersionMigrationPreferences(context: Context): SharedPreferences {
    // One private prefs file shared by the version and the run-migration record; renaming it would
    // rerun every migration.
    return context.getSharedPreferences("AndroidApplicationVersionMigrator", Context.MODE_PRIVATE)
}
