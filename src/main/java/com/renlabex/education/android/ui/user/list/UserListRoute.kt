/*
 * Routes the user list screen can request, where Dismiss is the only one.
 */
package com.renlabex.education.android.ui.user.list

sealed class UserListRoute {
    object Dismiss : UserListRoute()
}
