package renlabex.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import renlabex.R

/**
 * Compose theme of the login and kiosk screens: Material 3 with the app's purple as the primary
 * colour, so buttons and links match the view-based screens.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.purple),
            onPrimary = colorResource(R.color.white),
            error = colorResource(R.color.error)
        ),
        content = content
    )
}
