/*
 * Takes the last path segment of path_component as the file name.
 */
package com.renlabex.common.android.data.service.file

import java.io.File
import temporaryFile.data.TemporaryFile

val TemporaryFile.fileName: String
    get() = File(path_component).name
