/*
 * Shows a planning page in a web view inside a stateful fragment and turns routes emitted by its
 * view model into navigation. The view model supplies the title, the URLs to load, the web clients
 * and listener, the JavaScript interfaces, the refresh state and the routes. The fragment applies
 * these to the content layout once the state view delivers its normal layout. Route handling
 * either navigates up, opens destinations in this graph, starts other activities through global
 * actions, or hands a document URL to an external handler. The web view reference exists only from
 * content binding until onDestroyView, and the resume, pause and activity-result callbacks forward
 * to it only while it is set.
 */
package com.renlabex.education.android.ui.planning

import android.content.Intent
import android.net.Uri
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
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.Screen
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.state.StateView
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.StatefulFragment
import com.renlabex.common.android.utility.intent.UriHandler
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.show.NoteShowType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.databinding.FragmentPlanningShowBinding
import com.renlabex.education.android.databinding.PlanningShowContentBinding
import com.renlabex.education.android.ui.media.show.MediaShowActivityArgs
import com.renlabex.education.android.ui.media.show.MediaShowType
import com.renlabex.education.android.ui.show.ShowActivityArgs
import com.renlabex.education.android.ui.show.ShowType
import im.delight.android.webview.AdvancedWebView

class PlanningShowFragment : StatefulFragment<StateViewModel>() {
    /**
     * Non-null only between onCreateView and onDestroyView; other code reads it through binding.
     */
    private var _binding: FragmentPlanningShowBinding? = null
    /**
     * Assigned when the normal content layout is bound, so it stays null until then and the
     * lifecycle forwarding below does nothing.
     */
    private var webView: AdvancedWebView? = null

    internal val viewModel: PlanningShowViewModel by viewModels<PlanningShowViewModelImpl>()

    override val screenName = Screen.PlanningShow

    /**
     * The base fragment's state handling is delegated to the state view model owned by the
     * planning view model.
     */
    override val stateViewModel: StateViewModel
        get() = viewModel.stateViewModel

    override val stateView: StateView
        get() = binding.stateView

    private val binding: FragmentPlanningShowBinding
        get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlanningShowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { viewModel.closeTapped() }
        viewModel.title.observe(overriddenViewLifecycleOwner()) { title ->
            binding.toolbar.title = title
        }

        stateView.preloadNormalIfNeeded()
        getNormalLayout().observe(overriddenViewLifecycleOwner()) { view ->
            val contentBinding = PlanningShowContentBinding.bind(view)
            // Each time the normal layout is delivered, the bound web view gets the clients,
            // listener and script interfaces again and replaces the stored reference.
            webView = contentBinding.webView.apply {
                setMixedContentAllowed(true)
                webViewClient = viewModel.webViewClient
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        // Full progress is reported to the listener as a finished page
                        if (newProgress == 100) {
                            viewModel.webViewListener.onPageFinished(this@apply.url)
                        }
                    }
                }
                setListener(requireActivity(), viewModel.webViewListener)
            }

            // Each interface is exposed to page scripts under its own bindingName.
            viewModel.javascriptInterfaces.forEach {
                webView?.addJavascriptInterface(it, it.bindingName)
            }

            // Algorithmic darkening is preferred, and forced dark is used only where that feature
            // is missing; on a WebView supporting neither, the page keeps its own colours. The
            // non-null assertions rely on webView having been assigned just above.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webView!!.settings, true)
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(
                    webView!!.settings, WebSettingsCompat.FORCE_DARK_ON
                )
            }

            // This is observed inside the layout callback, so URLs are loaded only into a web view
            // that is already configured.
            viewModel.loadUrl.observe(overriddenViewLifecycleOwner()) { url ->
                contentBinding.webView.loadUrl(url)
            }

            // Pull-to-refresh on the content is driven by the view model's refresh state.
            contentBinding.swipeRefresh.setViewModel(viewModel.refreshViewModel)

            contentBinding.openInWeb.setOnClickListener {
                viewModel.openPlanInWeb()
            }
        }

        // Routes are observed on the view lifecycle, so navigation happens only while the view
        // exists.
        viewModel.routeRequested.observe(overriddenViewLifecycleOwner()) { route ->
            val navController = findNavController()

            when (route) {
                is PlanningShowRoute.Dismiss -> {
                    // navigateUp returns false when the graph has nothing to go back to, for
                    // example when this fragment is the start destination of its activity. In that
                    // case the hosting activity is finished instead.
                    val navigationCompleted = navController.navigateUp()

                    if (!navigationCompleted) {
                        requireActivity().finish()
                    }
                }
                is PlanningShowRoute.ValvoLia -> {
                    // The is_tablet resource boolean decides between the dialog destination and
                    // the full-screen destination for the same descriptor.
                    val tablet = requireContext().resources.getBoolean(R.bool.is_tablet)
                    val direction = if (tablet) {
                        PlanningShowFragmentDirections.actionPlanningShowFragmentToValvoLiaShowDialogFragment(
                            route.valvoLiaDescriptor
                        )
                    } else {
                        PlanningShowFragmentDirections.actionPlanningShowFragmentToValvoLiaShowFragment(
                            route.valvoLiaDescriptor
                        )
                    }
                    navController.navigate(direction)
                }
                is PlanningShowRoute.Note -> {
                    val noteShowType = NoteShowType(route.noteDescriptor)
                    navController.navigate(
                        resId = R.id.action_global_to_showActivity,
                        args = ShowActivityArgs(ShowType.Note(noteShowType)).toBundle()
                    )
                }
                is PlanningShowRoute.LorbeTra -> {
                    // A LorbeTra route opens a new planning-show activity with this fragment's own
                    // argument type, so each nested plan gets a separate activity.
                    navController.navigate(
                        resId = R.id.action_global_to_planningShowActivity,
                        args = PlanningShowFragmentArgs(
                            lorbeTraDescriptor = route.lorbeTraDescriptor
                        ).toBundle()
                    )
                }
                is PlanningShowRoute.Story -> {
                    val noteShowType = StoryShowType(route.storyDescriptor)
                    navController.navigate(
                        resId = R.id.action_global_to_showActivity,
                        args = ShowActivityArgs(ShowType.Story(noteShowType)).toBundle()
                    )
                }
                is PlanningShowRoute.Media -> {
                    with(route) {
                        // Media is opened in its own activity, starting at the given index of the
                        // media list.
                        val mediaShowType = MediaShowType(media, startIndex)
                        navController.navigate(
                            resId = R.id.action_global_to_mediaShow,
                            args = MediaShowActivityArgs(mediaShowType).toBundle()
                        )
                    }
                }
                is PlanningShowRoute.ViewDocument -> {
                    // The document URL is parsed as-is, and its content type and file name are
                    // passed along for the external handler.
                    val uriHandler = UriHandler(
                        context = requireContext(),
                        uri = Uri.parse(route.url),
                        contentType = route.contentType,
                        fileName = route.fileName
                    )

                    // launch() reports success as a boolean: success records the ViewedDocument
                    // action, and failure shows a long toast instead.
                    if (uriHandler.launch()) {
                        track(Action.ViewedDocument)
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            R.string.view_document_failed,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The web view resumes after the fragment, and the view model's notification group is
        // cleared on every resume.
        webView?.onResume()
        viewModel.clearNotificationGroup()
    }

    override fun onPause() {
        // The web view is paused before the fragment itself, the reverse of the resume order.
        webView?.onPause()
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards activity results so that results for requests started by the web view reach it.
        webView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The web view is destroyed and released before the binding is cleared, so no reference
        // outlives the view hierarchy.
        webView?.onDestroy()
        webView = null

        _binding = null
    }
}
