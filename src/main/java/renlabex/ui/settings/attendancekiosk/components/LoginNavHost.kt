/*
 * Sets up a two-step login flow that starts on the phone entry route, with the pin route carrying
 * the phone number as a path argument. When the pin screen reports a pin, the phone taken from the
 * route and that pin are passed together to onLogin, so the caller receives both values from one
 * callback.
 */
package renlabex.ui.settings.attendancekiosk.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import renlabex.ui.settings.attendancekiosk.screens.LoginPhoneNumberInput
import renlabex.ui.settings.attendancekiosk.screens.LoginPinNumberInput

@Composable
fun LoginNavHost(
    navController: NavHostController,
    onLogin: (String, String) -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = "loginPhone",
        modifier = Modifier.fillMaxSize()
    ) {
        composable(route = "loginPhone") {
            LoginPhoneNumberInput(navController)
        }
        // A route such as "loginPin/0123" yields the phone argument "0123".
        composable(
            route = "loginPin/{phone}",
            arguments = listOf(navArgument("phone") { type = NavType.StringType })
        ) { backStackEntry ->
            val phone = backStackEntry.arguments?.getString("phone") ?: ""
            LoginPinNumberInput(navController) { pinNumber ->
                onLogin(phone, pinNumber)
            }
        }
    }
}
