package renlabex.ui.settings.attendancekiosk.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import kotlin.text.dropLast
import renlabex.R
import renlabex.ui.settings.attendancekiosk.components.CommonInputField
import renlabex.ui.settings.attendancekiosk.components.NumberPad

/**
 * Digits are appended as text and passed unchanged into the route, so entering 0412 navigates to
 * "loginPin/0412".
 */
@Composable
fun LoginPhoneNumberInput(navController: NavHostController) {
        //state variable to hold the digits
        var state by remember {
            // Starts empty, so Next and Go stay hidden until a digit is entered. Deleting on an
            // empty entry keeps it empty, because dropLast(1) on an empty string returns an empty
            // string.
            mutableStateOf("")
        }
    // Scrolling keeps the pad and Clear reachable when the content is taller than the screen.
    val scrollState = rememberScrollState()

    // Main container using Column to layout the screen elements vertically
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center, // Center the elements vertically
        horizontalAlignment = Alignment.CenterHorizontally // Center the elements horizontally
    ) {


        // Display the entered number
        CommonInputField(content = state, hasCardBorder = false)

        Spacer(modifier = Modifier.height(16.dp)) // Add space between input field and label

        // Label text "Mobile Phone Number" with gray color and large font size
        Text(
            text = stringResource(R.string.attendance_kiosk_mobile_phone_number),
            color = colorResource(id = R.color.primary_gray),
            fontSize = 26.sp, // Font size for the label
            fontWeight = FontWeight.W400 // Font weight for the label
        )

        Spacer(modifier = Modifier.height(24.dp))

        //Custom NumberPad composable for number input
        NumberPad(
            onDigitClick = {
                state += it
            },
            onDeleteClick = {
                state = state.dropLast(1)
            }, onNextClick = {
                    navController.navigate("loginPin/$state")

            }, isNextVisible = state.isNotEmpty(), isGoVisible = state.isNotEmpty()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // "Clear" button displayed at the bottom
        val clearText = stringResource(R.string.attendance_kiosk_clear)
        // Hidden with alpha rather than removed so the slot keeps its height and the pad does not
        // jump when the first digit arrives. It stays clickable while invisible, but clearing an
        // empty entry changes nothing.
        Text(text = clearText,
            modifier = Modifier
                .alpha(if (state.isNotEmpty()) 1f else 0f)
                .padding(16.dp)
                .clickable { state = "" }
            ,
            color = colorResource(id = R.color.purple),
            fontSize = 28.sp,
            fontWeight = FontWeight.W500)

    }
}
