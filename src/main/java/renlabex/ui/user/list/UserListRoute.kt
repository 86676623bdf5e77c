/*
 * The only navigation request UserListFragment handles is Dismiss, which closes the enclosing
 * dialog or navigates up.
 */
package renlabex.ui.user.list

sealed class UserListRoute {

    object Dismiss : UserListRoute()
}
