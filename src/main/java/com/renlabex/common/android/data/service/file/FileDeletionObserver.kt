/*
 * Callbacks around deleting a file; both default to doing nothing.
 */
package com.renlabex.common.android.data.service.file

import java.io.File

interface FileDeletionObserver {

    fun onWillDeleteFile(file: File) {}

    fun onDidDeleteFile(file: File) {}
}
