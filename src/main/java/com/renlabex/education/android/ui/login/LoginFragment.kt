/*
 * Binds the login screen's views to a LoginViewModel in both directions. Typed text is pushed to
 * the view model after every edit, stored values are copied into the fields once, and button taps
 * are forwarded. Observers of working, error and routeRequested disable the inputs and swap the
 * button while busy. They also show the error under the password field and open the
 * forgot-password address outside the app. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.renlabex.education.android.ui.login

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.intent.UriHandler
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.FragmentLoginBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {
    override val screenName: Screen = Screen.Login

    private val loginViewModel: LoginViewModel by viewModels<LoginViewModelImpl>()

    private var _binding: FragmentLoginBinding? = null
    /**
     * Non-null accessor that throws if it is used before onCreateView or after onDestroyView has
     * cleared _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            with(loginViewModel) {
                emailTextInput.addTextChangedListener(object : TextWatcher {
                    // Each edit writes the whole field text to the view model, while the other two
                    // callbacks do nothing.
                    override fun afterTextChanged(s: Editable?) = setEmail(s.toString())
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }
                })
                // Fill the field once from the stored value, then stop listening
                email.observe(
                    overriddenViewLifecycleOwner(),
                    object : Observer<String> {
                        // Removing itself first makes this a one-shot fill. Otherwise every
                        // setEmail echo would call setText again, which fires afterTextChanged and
                        // calls setEmail once more.
                        override fun onChanged(value: String) {
                            email.removeObserver(this)
                            emailTextInput.setText(value, TextView.BufferType.EDITABLE)
                        }
                    },
                )
                passwordTextInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) = setPassword(s.toString())
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }
                })
                password.observe(
                    overriddenViewLifecycleOwner(),
                    object : Observer<String> {
                        override fun onChanged(value: String) {
                            // Same one-shot fill as the email field, for the same reason.
                            password.removeObserver(this)
                            passwordTextInput.setText(value, TextView.BufferType.EDITABLE)
                        }
                    },
                )

                loginButton.setOnClickListener { loginTapped() }
                forgotPasswordButton.setOnClickListener { forgotPasswordTapped() }

                working.observe(overriddenViewLifecycleOwner()) {
                    // Child 1 of the switcher is shown while working and child 0 otherwise. Every
                    // input and both buttons stay disabled for that same period.
                    loginButtonSwitcher.displayedChild = if (it) 1 else 0
                    emailTextInput.isEnabled = !it
                    passwordTextInput.isEnabled = !it
                    forgotPasswordButton.isEnabled = !it
                    loginButton.isEnabled = !it
                }
                error.observe(overriddenViewLifecycleOwner()) {
                    passwordTextInputLayout.error = it.unwrap()
                }
                routeRequested.observe(overriddenViewLifecycleOwner()) {
                    val navController = findNavController()
                    when (it) {
                        // The address comes from a string resource and is opened through
                        // UriHandler rather than a navigation destination.
                        LoginRoute.ForgotPassword ->
                            UriHandler(requireContext(), Uri.parse(getString(R.string.forgot_password_url)))
                                .launch()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no destroyed views; any access to binding throws
        // until the next onCreateView.
        _binding = null
    }
}
