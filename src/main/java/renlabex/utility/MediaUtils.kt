/*
 * Decodes a base64 string into a Bitmap, yielding null when the string is null or the bytes don't
 * decode as an image.
 */
package renlabex.utility

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object MediaUtils {
    fun createGifBase64(base64String: String?): Bitmap? {
        val gifBytes = base64String?.let {
            Base64.decode(it, Base64.DEFAULT)
        }
        return gifBytes?.let {
            BitmapFactory.decodeByteArray(it, 0, it.size)
        }
    }
}
