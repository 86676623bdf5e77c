package renlabex.data.service.file

/**
 * The scope picks the base directory: Session uses filesDir/<path>, NextAppLaunch uses
 * filesDir/transient/<path>.
 */
enum class TemporaryFileLifetimeScope {
    /**
     * Stored under the session directory and removed when the session is destroyed.
     */
    Session,

    /**
     * Stored under the transient directory and removed when the file service next starts.
     */
    NextAppLaunch
}
