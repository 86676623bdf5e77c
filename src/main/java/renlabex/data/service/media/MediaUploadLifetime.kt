/*
 * Two upload lifetimes; MediaUploadType.kt maps each one to a temporary file scope.
 */
package renlabex.data.service.media

enum class MediaUploadLifetime {
    Long, Short
}
