/*
 * Shows a planning page inside an embedded web view and turns the view model's route requests into
 * navigation, document launching or closing. The view model supplies the title, the URL to load,
 * the web clients, the JavaScript bridges and refresh state, and this fragment only wires them to
 * views. The web view is set up only once the state view delivers its normal layout, so it stays
 * null until then. Resume, pause, destroy and activity results are forwarded to it for as long as
 * it exists.
 */
package renlabex.ui.planning

import android.net.Uri
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import im.delight.android.webview.AdvancedWebView

import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.track
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.story.show.StoryShowType
import renlabex.databinding.FragmentPlanningShowBinding
import renlabex.databinding.PlanningShowContentBinding
import renlabex.ui.media.show.MediaShowActivityArgs
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.ShowActivityArgs
import renlabex.ui.show.ShowType
import renlabex.ui.state.StateView
import renlabex.ui.state.StateViewModel
import renlabex.ui.state.StatefulFragment
import renlabex.utility.intent.UriHandler

class PlanningShowFragment : StatefulFragment<StateViewModel>() {
    private val viewModel: PlanningShowViewModel by viewModels<PlanningShowViewModelImpl>()
    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    override val screenName = Screen.PlanningShow

    private var _binding: FragmentPlanningShowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, where the backing field is null.
     */
    private val binding get() = _binding!!

    /**
     * Kept apart from the binding so lifecycle callbacks can reach the web view through a
     * null-safe call before it is created and after it is destroyed.
     */
    private var webView: AdvancedWebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlanningShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { viewModel.closeTapped() }

        viewModel.title.observe(overriddenViewLifecycleOwner()) { binding.toolbar.title = it }

        stateView.preloadNormalIfNeeded()
        // Each delivered normal view gets a fresh content binding; inside this block the name
        // binding refers to that content binding, not the fragment binding.
        normalLayout.observe(overriddenViewLifecycleOwner()) { normal ->
            val binding = PlanningShowContentBinding.bind(normal)
            webView = binding.webView.apply {
                setMixedContentAllowed(true)
                webViewClient = viewModel.webViewClient

                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        // A fully loaded page is reported to the listener as finished
                        if (newProgress == 100) viewModel.webViewListener.onPageFinished(url)
                    }
                }

                setListener(requireActivity(), viewModel.webViewListener)
                viewModel.javascriptInterfaces.forEach { addJavascriptInterface(it, it.bindingName) }

                // Prefers algorithmic darkening and falls back to the deprecated force-dark
                // setting only when the installed WebView lacks the newer feature; with neither
                // feature, no dark setting is applied.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
                } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    @Suppress("DEPRECATION")
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                }
            }
            // Every URL the view model emits is loaded, so a repeated emission reloads the page.
            viewModel.loadUrl.observe(overriddenViewLifecycleOwner()) { binding.webView.loadUrl(it) }

            binding.swipeRefresh.viewModel = viewModel.refreshViewModel

            binding.openInWeb.setOnClickListener { viewModel.openPlanInWeb() }
        }

        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { request ->
            val controller = findNavController()
            when (request) {
                is PlanningShowRoute.Media -> {
                    // The viewer opens on the media item at the requested start index.
                    val input = MediaShowType(request.media, startIndex = request.startIndex)
                    controller.navigate(
                            resId = R.id.action_global_to_mediaShow,
                            args = MediaShowActivityArgs(input).toBundle(),
                    )
                }
                is PlanningShowRoute.Note -> {
                    val input = ShowType.Note(NoteShowType(request.noteDescriptor))
                    controller.navigate(
                            resId = R.id.action_global_to_showActivity,
                            args = ShowActivityArgs(input).toBundle(),
                    )
                }
                is PlanningShowRoute.Story -> {
                    val input = ShowType.Story(StoryShowType(request.storyDescriptor))
                    controller.navigate(
                            resId = R.id.action_global_to_showActivity,
                            args = ShowActivityArgs(input).toBundle(),
                    )
                }
                is PlanningShowRoute.LorbeTra -> {
                    // Opens a new planning screen activity for the linked descriptor rather than
                    // replacing this one.
                    controller.navigate(
                            resId = R.id.action_global_to_planningShowActivity,
                            args = PlanningShowFragmentArgs(request.lorbeTraDescriptor).toBundle(),
                    )
                }
                is PlanningShowRoute.ViewDocument -> {
                    // launch returning false means no handler could open the document, which shows
                    // a toast; only a successful launch is tracked.
                    if (!UriHandler(
                                    context = requireContext(),
                                    uri = Uri.parse(request.url),
                                    contentType = request.contentType,
                                    fileName = request.fileName
                            ).launch()) {
                        Toast.makeText(requireActivity(), R.string.view_document_failed, Toast.LENGTH_LONG).show()
                    } else {
                        track(Action.ViewedDocument)
                    }
                }
                is PlanningShowRoute.ValvoLia -> {
                    // The tablet flag decides the presentation: tablets show the item as a dialog,
                    // other devices as a full fragment.
                    if (resources.getBoolean(R.bool.is_tablet)) {
                        controller.navigate(PlanningShowFragmentDirections.actionPlanningShowFragmentToValvoLiaShowDialogFragment(request.valvoLiaDescriptor))
                    } else {
                        controller.navigate(PlanningShowFragmentDirections.actionPlanningShowFragmentToValvoLiaShowFragment(request.valvoLiaDescriptor))
                    }
                }
                is PlanningShowRoute.Dismiss -> if (!controller.navigateUp()) requireActivity().finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        // Runs on every resume, so the grouped notifications are cleared each time the screen
        // returns to the foreground.
        viewModel.clearNotificationGroup()
    }

    override fun onPause() {
        // The web view is paused before the fragment finishes its own pause.
        webView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped and the web view destroyed after super, and the field is nulled
        // so later callbacks skip it.
        _binding = null
        webView?.onDestroy()
        webView = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on so the web view can handle activity results it may have requested,
        // such as a file chooser.
        webView?.onActivityResult(requestCode, resultCode, data)
    }
}
