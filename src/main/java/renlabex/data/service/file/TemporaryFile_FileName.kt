/*
 * Gives the last path segment, e.g. "report.2.pdf" from "a/b/report.2.pdf".
 */
package renlabex.data.service.file

import java.io.File
import temporaryFile.data.TemporaryFile

val TemporaryFile.fileName: String
    get() = File(path_component).name
