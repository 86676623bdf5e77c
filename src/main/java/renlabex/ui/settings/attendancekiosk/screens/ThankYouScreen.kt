/*
 * Shows a centred thank-you message above an image, then sends the kiosk back to its login screen.
 * After a fixed two-second pause it navigates with the NavController found from the Android view
 * that hosts the composition. The preview renders the same screen inside AppTheme.
 */
package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.findNavController
import kotlinx.coroutines.delay
import renlabex.R
import renlabex.ui.theme.AppTheme

@Composable
fun ThankYouScreen() {
    val view = LocalView.current
    // Return to the kiosk login after a short pause
    LaunchedEffect(Unit) {
        delay(2000)
        // The action id names the route from kiosk home to kiosk login, so this relies on the
        // kiosk home fragment being the current destination.
        view.findNavController()
            .navigate(R.id.action_kioskHomeFragment_to_kioskLoginFragment)
    }
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.thanks),
            color = colorResource(id = R.color.secondary_gray),
            fontSize = 42.sp,
            fontWeight = FontWeight.W600,
        )
        // Keeps 16 dp between the heading and the image.
        Spacer(modifier = Modifier.height(16.dp))
        Image(
            painterResource(id = R.drawable.ic_thanks),
            contentDescription = "Thank you"
        )
    }
}

@Preview
@Composable
private fun PreviewThankYou() {
    AppTheme {
        ThankYouScreen()
    }
}
