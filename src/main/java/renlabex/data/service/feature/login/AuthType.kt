/*
 * Distinguishes a password login from a redirect to a given URI.
 */
package renlabex.data.service.feature.login

import android.net.Uri

sealed class AuthType {
    data object Password : AuthType()
    data class Redirect(val uri: Uri) : AuthType()
}
