/*
 * Opens the private SharedPreferences file that holds the migrator's stored version code and
 * recorded migration names.
 */
package com.renlabex.common.android.utility.migration

import android.content.Context
import android.content.SharedPreferences

internal fun Context.getApplicationVersionMigrationPreferences(): SharedPreferences =
    getSharedPreferences("AndroidApplicationVersionMigrator", 0)
