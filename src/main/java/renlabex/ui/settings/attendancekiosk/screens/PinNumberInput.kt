/*
 * Renders a PIN entry screen with a display of the digits typed so far, a label, a number pad and
 * a back link. Digits build up in one remembered string state, capped at eight characters.
 * Backspace trims the last character, and submit hands the whole string to onSubmit. The back link
 * navigates to the "loginPhone" route.
 */
package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import renlabex.R
import renlabex.ui.settings.attendancekiosk.components.CommonInputField
import renlabex.ui.settings.attendancekiosk.components.NumberPad

@Composable
@Suppress("ComposeComposableWithNoColorScheme")
fun LoginPinNumberInput(navController: NavHostController, onSubmit: (String) -> Unit) {
    val current = remember { mutableStateOf("") }
    var scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CommonInputField(current.value, null, true)
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(
                R.string.attendance_kiosk_pin
            ),
            color = colorResource(R.color.primary_gray),
            fontSize = 26.sp,
            fontWeight = FontWeight.W400
        )
        Spacer(Modifier.height(24.dp))
        // Remembered without keys so one lambda instance survives recomposition; it reads current
        // at call time, so it never sees stale text. For example, with "1234567" (7 chars) a tap
        // appends to give 8, and later taps are ignored.
        val onDigit = remember<(String) -> Unit> {
            {
                if (current.value.length < 8) {
                    current.value += it
                }
            }
        }
        // dropLast on an empty string returns an empty string, so backspace with nothing typed
        // changes nothing.
        val onBackspaceImpl = remember<() -> Unit> { { current.value = current.value.dropLast(1) } }
        // Keyed on onSubmit so a new callback replaces the lambda; the PIN is read when tapped,
        // not when built.
        val onSubmitImpl = remember(onSubmit) { { onSubmit(current.value) } }
        // Both boolean arguments are true only once at least one digit has been typed.
        NumberPad(
            onDigit,
            onBackspaceImpl,
            onSubmitImpl,
            current.value.isNotEmpty(),
            current.value.isNotEmpty()
        )
        Spacer(Modifier.height(16.dp))
        val onBackImpl = remember(navController) { { navController.navigate("loginPhone") } }
        Text(
            text = stringResource(R.string.attendance_kiosk_back),
            modifier = Modifier
                .padding(16.dp)
                .clickable(onClick = onBackImpl),
            color = colorResource(R.color.purple),
            fontSize = 28.sp,
            fontWeight = FontWeight.W500
        )
    }
}
