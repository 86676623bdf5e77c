/*
 * Renders a two-step sign-in form, email first and then password, whose state and actions all
 * belong to the caller. LoginScreen picks a container by window width and puts the same Login
 * content in it. Login shows LoginEmail or LoginPassword based on step, and shows the back and
 * forgot-password buttons only on the password step. Only email and password are MutableState, so
 * they are the only values the field composables can write. The screen never changes step itself,
 * so the caller must update step from onContinueClick and onBackClick.
 */
package renlabex.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import renlabex.R
import renlabex.ui.backgroundGradient
import renlabex.ui.hasCompactWidth
import renlabex.ui.theme.AppTheme

@Composable
fun LoginScreen(
    email: MutableState<String>,
    password: MutableState<String>,
    working: State<Boolean>,
    error: State<String?>,
    step: State<LoginStep>,
    onBackClick: () -> Unit,
    onLoginClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // Both branches pass identical arguments and differ only in the container, so any new
    // parameter has to be added to both Login calls.
    if (hasCompactWidth()) {
        CompactLayout {
            Login(
                email = email,
                password = password,
                working = working,
                error = error,
                step = step,
                onBackClick = onBackClick,
                onLoginClick = onLoginClick,
                onForgotPasswordClick = onForgotPasswordClick,
                onContinueClick = onContinueClick,
            )
        }
    } else {
        WideLayout {
            Login(
                email = email,
                password = password,
                working = working,
                error = error,
                step = step,
                onBackClick = onBackClick,
                onLoginClick = onLoginClick,
                onForgotPasswordClick = onForgotPasswordClick,
                onContinueClick = onContinueClick,
            )
        }
    }
}

@Composable
private fun Login(
    email: MutableState<String>,
    password: MutableState<String>,
    working: State<Boolean>,
    error: State<String?>,
    step: State<LoginStep>,
    onBackClick: () -> Unit,
    onLoginClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // The column fills its container with 16dp padding, and every child is centred horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.login_screen_logo),
            contentDescription = "Renlabex Logo",
            modifier = Modifier.sizeIn(maxWidth = 200.dp, maxHeight = 80.dp),
            contentScale = ContentScale.Fit,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // This slot keeps its 48dp height even when it is empty on the EMAIL step. That way the
        // logo and input area stay in the same vertical position when the step changes.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            if (step.value == LoginStep.PASSWORD) {
                // The start-only padding of 24dp indents the label from the left edge, and the
                // button is centred vertically inside the 48dp slot.
                TextButton(
                    onClick = onBackClick,
                    contentPadding = PaddingValues(start = 24.dp),
                    modifier = Modifier.align(Alignment.CenterStart),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.primary,
                    ),
                ) { Text("← Back to email") }
            }
        }

        // The EMAIL step gets the email state and the continue callback, and the PASSWORD step
        // gets the password state and the login callback. Both steps share working and error, so
        // one flag and one message cover whichever step is showing.
        when (step.value) {
            LoginStep.EMAIL -> LoginEmail(email, working, error, onContinueClick)
            LoginStep.PASSWORD -> LoginPassword(password, working, error, onLoginClick)
        }

        Spacer(modifier = Modifier.height(8.dp))

        // This is a fixed 48dp slot like the one above, so the form keeps the same total height on
        // both steps.
        Box(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            if (step.value == LoginStep.PASSWORD) {
                // The button is disabled while working is true, so it can't be tapped while a
                // request is running.
                TextButton(
                    onClick = onForgotPasswordClick,
                    enabled = !working.value,
                ) { Text("Forgot password?") }
            }
        }
    }
}

@Composable
private fun CompactLayout(content: @Composable () -> Unit) {
    // Fills the screen and scrolls vertically. Arrangement.Center only centres the content when it
    // is shorter than the viewport, and on short screens it scrolls instead.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) { content() }
}

@Composable
private fun WideLayout(content: @Composable () -> Unit) {
    // Draws the gradient across the whole window, then centres a scrollable column of content on
    // top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = backgroundGradient()),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            val widthRes = R.dimen.max_single_column_width
            // widthIn sets only a maximum from the dimension resource, so the card can still
            // shrink in narrower windows. Its 16dp outer padding keeps it off the window edges.
            ElevatedCard(
                modifier = Modifier
                    .widthIn(max = dimensionResource(widthRes))
                    .padding(16.dp),
            ) {
                // The inner padding is uneven: 50dp on each side, 65dp on top and 45dp at the
                // bottom.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 50.dp)
                        .padding(top = 65.dp)
                        .padding(bottom = 45.dp),
                    contentAlignment = Alignment.TopStart,
                ) { content() }
            }
        }
    }
}

@Preview
@Composable
private fun LoginScreenPreview() {
    // Previews the EMAIL step with empty fields and nothing in progress. The error is an empty
    // string rather than null.
    AppTheme {
        LoginScreen(
            email = remember { mutableStateOf("") },
            password = remember { mutableStateOf("") },
            working = remember { mutableStateOf(false) },
            error = remember { mutableStateOf("") },
            step = remember { mutableStateOf(LoginStep.EMAIL) },
            onBackClick = {},
            onLoginClick = {},
            onForgotPasswordClick = {},
            onContinueClick = {},
        )
    }
}
