/*
 * Builds the kiosk login screen as a Compose UI inside a fragment. Centre name and id come from
 * the home view model's LiveData. Login result, loading flag and error come from the kiosk view
 * model's state. A local ticker supplies the current time to the content each second. Two keyed
 * effects pass each new login response or error to separate effect handlers.
 */
package renlabex.ui.settings.attendancekiosk.fragments.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import kotlinx.coroutines.delay
import renlabex.ui.home.HomeViewModel
import renlabex.ui.home.HomeViewModelImpl
import renlabex.ui.theme.AppTheme

@AndroidEntryPoint
class KioskLoginFragment : Hilt_KioskLoginFragment() {

    /**
     * Scoped to this fragment by viewModels, so this instance is not shared with the hosting
     * activity.
     */
    private val viewModel: HomeViewModel by viewModels<HomeViewModelImpl>()

    private val viewModelKioskMode: KioskLoginViewModel by viewModels<KioskLoginViewModelImpl>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        // Ties disposal to the fragment's view lifecycle, so the composition survives detach and
        // is torn down when the fragment view is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val view = LocalView.current
            val controller = rememberNavController()
            val loginResponse by viewModelKioskMode.loginResponse
            val loading by viewModelKioskMode.loading
            val error by viewModelKioskMode.error
            // Both read "" until the LiveData emits its first value.
            val displayTitle by viewModel.displayTitle.observeAsState("")
            val centerId by viewModel.centerId.observeAsState("")
            // Refreshes the displayed clock once per second.
            val now by produceState(LocalDateTime.now(), Unit) {
                // The loop ends only when produceState cancels its coroutine, which happens when
                // this content leaves composition.
                while (true) {
                    value = LocalDateTime.now()
                    delay(1000L)
                }
            }

            AppTheme {
                KioskLoginContent(
                    controller = controller,
                    fragment = this@KioskLoginFragment,
                    centreId = centerId,
                    centreName = displayTitle,
                    now = now,
                    loading = loading,
                )
            }

            // Runs on first composition with the initial response and again on each change of the
            // key.
            LaunchedEffect(loginResponse) {
                kioskLoginResponseEffect(view = view, loginResponse = loginResponse)
            }

            // Restarts whenever error changes.
            LaunchedEffect(error) {
                kioskErrorEffect(view = composeView, error = error)
            }
        }

        return composeView
    }
}
