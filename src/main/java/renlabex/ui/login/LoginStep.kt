/*
 * Two stages of the login flow, from email entry to password entry.
 */
package renlabex.ui.login

enum class LoginStep {
    EMAIL,
    PASSWORD
}
