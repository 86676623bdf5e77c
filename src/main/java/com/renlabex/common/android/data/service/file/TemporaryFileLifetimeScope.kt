/*
 * Lists two lifetime choices, Session and NextAppLaunch, for temporary files.
 */
package com.renlabex.common.android.data.service.file

enum class TemporaryFileLifetimeScope {
    Session,
    NextAppLaunch
}
