/*
 * Quality levels whose snake-case names are the worker strings; from returns null for an unknown
 * string.
 */
package renlabex.data.service.media

import renlabex.utility.extension.camelToSnakeCase

enum class MediaUploadQuality {
    Source, High, Medium, Low;

    val toWorkerString = name.camelToSnakeCase()

    companion object {
        fun from(workerString: String) = values().firstOrNull {
            it.name.camelToSnakeCase() == workerString
        }
    }
}
