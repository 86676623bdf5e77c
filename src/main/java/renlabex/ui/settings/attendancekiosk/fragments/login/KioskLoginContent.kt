package renlabex.ui.settings.attendancekiosk.fragments.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import java.time.LocalDateTime
import renlabex.R
import renlabex.ui.settings.attendancekiosk.components.DetailsPanel
import renlabex.ui.settings.attendancekiosk.components.LoginNavHost
import renlabex.utility.extension.toLocalDateTimeString

/**
 * The kiosk's login screen: the centre's name and the time on the left, phone number then PIN on
 * the right. The entered phone and PIN go to the fragment's own KioskLoginViewModel.
 */
@Composable
fun KioskLoginContent(
    controller: NavHostController,
    fragment: Fragment,
    centreId: String,
    centreName: String,
    now: LocalDateTime,
    loading: Boolean,
) {
    // Same store and key as the fragment's `by viewModels`, so the same instance.
    val viewModel: KioskLoginViewModel = hiltViewModel<KioskLoginViewModelImpl>(fragment)

    Row(modifier = Modifier.fillMaxSize()) {
        DetailsPanel(
            background = painterResource(R.drawable.bg_landscape),
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.45f),
            starAlignment = Alignment.BottomEnd,
            heightFraction = 0.5f,
            widthFraction = 0.8f,
            contentWidth = 1f,
            duckAlignment = Alignment.BottomStart,
            serviceName = centreName,
            currentTimeDate = now.toLocalDateTimeString()
        )
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.55f),
            contentAlignment = Alignment.Center
        ) {
            LoginNavHost(navController = controller) { phone, pin ->
                viewModel.kioskLoginTapped(centreId = centreId, phone = phone, pin = pin)
            }
            if (loading) {
                CircularProgressIndicator()
            }
        }
    }
}
