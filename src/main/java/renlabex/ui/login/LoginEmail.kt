/*
 * Shows the email step of a login: an email field with a button or a progress spinner centred
 * under it. The caller owns all state. The field writes typed text straight into `email`, and the
 * button hands clicks back through `onContinueClick`. The `working` flag disables the field and
 * fades the button out and the spinner in. A non-null `error` marks the field red and shows its
 * message.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renlabex.ui.theme.AppTheme

@Composable
fun LoginEmail(
    email: MutableState<String>,
    working: State<Boolean>,
    error: State<String?>,
    onContinueClick: () -> Unit
) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
            OutlinedTextField(
                value = email.value,
                onValueChange = remember(email) { { email.value = it } },
                modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                enabled = !working.value,
                readOnly = false,
                label = { Text("Email") },
                placeholder = { Text("email address") },
                supportingText = { error.value?.let { Text(it) } },
                isError = error.value != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true

            )
            Spacer(Modifier.height(16.dp))
            // Both `AnimatedVisibility` blocks sit in this one centred Box, so the button and
            // spinner overlap in the same spot while they cross-fade.
            Box(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.Center
            ) {
                // Fully qualified so the ColumnScope overload is not picked up.
                androidx.compose.animation.AnimatedVisibility(
                    visible = !working.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Button(
                        onClick = onContinueClick,
                        enabled = !working.value && email.value.isNotEmpty(),
                        modifier = Modifier.widthIn(min = 120.dp)
                    ) {
                        Text("Continue with email")
                    }
                }
                androidx.compose.animation.AnimatedVisibility(
                    visible = working.value,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The 40dp box around the 24dp spinner keeps it a fixed size.
                    Box(Modifier.size(40.dp).align(Alignment.Center), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    }
                }
            }
    }
}

/**
 * Preview in the idle state: empty email and no error, so the button shows disabled.
 */
@Preview(showBackground = true)
@Composable
private fun EmailScreenPreview() {
    AppTheme {
        LoginEmail(
            email = remember { mutableStateOf("") },
            working = remember { mutableStateOf(false) },
            error = remember { mutableStateOf(null) },
            onContinueClick = {},
        )
    }
}
