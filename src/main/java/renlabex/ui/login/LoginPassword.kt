/*
 * Draws the password step as a column: a masked single-line field, then one slot where the login
 * button and a progress spinner cross-fade. All state comes from the caller. Typing writes into
 * password, and working locks the field and swaps the button for the spinner. A non-null error
 * puts the field in its error style with the message below it. The composable does no work of its
 * own; the button's click is passed straight to onLoginClick.
 */
package renlabex.ui.login

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Second login step, laid out like LoginEmail: the password field, then the login button, which a
 * spinner replaces while working. Stateless: the caller owns password, working and error.
 */
@Composable
fun LoginPassword(
    password: MutableState<String>,
    working: State<Boolean>,
    error: State<String?>,
    onLoginClick: () -> Unit
) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The field shows only password.value, so it changes only through the write below. The
        // lambda is remembered per password state, so a recomposition reuses it instead of
        // building a new one each time.
        OutlinedTextField(
            value = password.value,
            onValueChange = remember(password) { { password.value = it } },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            enabled = !working.value,
            label = { Text("Password") },
            supportingText = { error.value?.let { Text(it) } },
            isError = error.value != null,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true
        )
        Spacer(Modifier.height(16.dp))
        // Both AnimatedVisibility blocks sit in one centred Box, so while they swap, the fading
        // button and the appearing spinner overlap in the same spot rather than stacking.
        Box(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.Center
        ) {
            androidx.compose.animation.AnimatedVisibility(
                visible = !working.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The button needs an idle state and a non-empty password. With "" typed it stays
                // disabled, and it is already disabled while it fades out after working turns
                // true.
                Button(
                    onClick = onLoginClick,
                    enabled = !working.value && password.value.isNotEmpty(),
                    modifier = Modifier.widthIn(min = 120.dp)
                ) {
                    Text("Log in")
                }
            }
            androidx.compose.animation.AnimatedVisibility(
                visible = working.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // 40 dp matches Material 3's default minimum button height, so the slot keeps its
                // height when the spinner replaces the button; only the width shrinks from the
                // button's 120 dp minimum.
                Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                }
            }
        }
    }
}
