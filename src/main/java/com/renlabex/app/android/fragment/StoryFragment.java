/*
 * Shows one story in a web view and lets the user post a comment on it, with text, a recorded
 * audio clip, or both. The story arrives as JSON in the activity's intent. Its URL is loaded with
 * added query parameters and an Authorization header, and a custom web view client fetches some
 * GET requests itself with OkHttp. Recording, playback and the animated swap between the comment
 * field and the recorder panel run through MicrophoneController and timers posted with Dispatch.
 * An accepted clip is uploaded first and its response is attached to the comment. Results come
 * back as Otto events, and a successful comment clears the input and reloads the page.
 */
package com.renlabex.app.android.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;
import com.renlabex.app.android.R;
import com.renlabex.app.android.api.Comments;
import com.renlabex.app.android.api.Uploads;
import com.renlabex.app.android.controller.MicrophoneController;
import com.renlabex.app.android.controller.StoryGalleryBindingController;
import com.renlabex.app.android.controller.TempFileController;
import com.renlabex.app.android.event.request.StoryCommentPlaceRequestEvent;
import com.renlabex.app.android.event.request.TransloaditUploadSoundRequestEvent;
import com.renlabex.app.android.model.Story;
import com.renlabex.app.android.model.request.SubmitStoryComment;
import com.renlabex.app.android.model.response.CommentResponse;
import com.renlabex.app.android.model.response.TransloaditResponse;
import com.renlabex.app.android.model.transloadit.Assembly;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.utility.DispatchRequest;
import com.renlabex.app.android.utility.Dp;
import com.renlabex.app.android.utility.HttpClientFactory;
import com.renlabex.app.android.utility.Json;
import com.renlabex.app.android.utility.Session;
import com.renlabex.app.android.utility.TransloaditSignature;
import com.renlabex.app.android.utility.ViewStateUtils;
import com.renlabex.app.android.view.Coast;
import com.renlabex.app.android.view.ErrorView;
import com.renlabex.app.android.view.animation.DelayedCardAnimation;
import com.renlabex.app.android.view.animation.LayerEnablingAnimatorListener;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit.mime.TypedFile;

public class StoryFragment extends RenlabexFragment implements SwipeRefreshLayout.OnRefreshListener, AdvancedWebView.Listener {

    /**
     * Intent extra key under which the hosting activity passes the story as JSON. Both loadStory
     * and loadState read it.
     */
    public static String BUNDLE_STORY = ".StoryFragment.story";
    /**
     * onRequestPermissionsResult matches this code to resume recording once both permissions are
     * granted.
     */
    private static final int MICROPHONE_PERMISSION_REQUEST_CODE = 1;

    /**
     * StoryFragment$$ViewBinder assigns these view fields and sets them back to null on unbind.
     * Callbacks that can run after onDestroyView must null-check them.
     */
    View rootView;
    AdvancedWebView webView;
    ErrorView errorView;
    SwipeRefreshLayout swipeRefresh;
    View container;
    ViewGroup editContainer;
    View commentContainer;
    View recordContainer;
    View audioRecordingContainer;
    View indeterminate;
    View sendButton;
    View microphoneButton;
    EditText editComment;
    View recordButton;
    View recordButtonBackground;
    TextView recordText;
    View acceptRecording;
    View cancelRecording;
    TextView recordState;
    ProgressBar audioProgress;
    TextView playAudioButton;
    ViewGroup videoOverlay;

    /**
     * True once the record button background's TransitionDrawable has run forward. Stopping a
     * recording starts it once, and hiding the recorder reverses it only when this is set.
     */
    boolean mediaFabTransitioned;
    /**
     * Starts as "" and never becomes null, so updateSend and createComment can call length()
     * safely.
     */
    private String comment = "";
    /**
     * An accepted recording that is waiting to be sent. When it is non-null, sending uploads the
     * file first instead of posting the text directly.
     */
    private File audioFile;
    private MicrophoneController microphoneController;
    /**
     * Formats elapsed milliseconds as minutes:seconds through a Date. The UTC zone keeps the
     * device's offset out of the result, so 65000 ms prints 01:05.
     */
    private SimpleDateFormat timeFormatter;
    private Story story;
    /**
     * Set to false when a load starts and to true in onPageFinished. isLoaded exposes it.
     */
    private boolean loaded;
    private int webViewScrollY;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        TimeZone zone = TimeZone.getTimeZone("UTC");
        timeFormatter = new SimpleDateFormat("mm:ss");
        timeFormatter.setTimeZone(zone);
        // The story is read before any view exists. onCreateView tries again if this left it null.
        loadStory();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The controller is created on attach, so it exists before any view callback uses it.
        // onDestroy releases it.
        microphoneController = new MicrophoneController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle b) {

        // Clean up a web view left over from a previous view
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // Later steps such as loadState and setStory use the story's fields, so a missing story
        // gets a second read here.
        if (story == null) {
            Log.e("StoryFragment", "Null story at view load time. Attempting to load.");
            loadStory();
        }

        View view = inflater.inflate(R.layout.fragment_story, viewGroup, false);
        // Binding must come before loadView, which uses the bound webView, swipeRefresh,
        // microphoneButton and editComment.
        ButterKnife.bind(this, view);

        // The listener and client are set up first, so they are in place before loadState loads a
        // URL or restores saved pages.
        loadView(b);
        loadState(b);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        // The web view is paused before the superclass, the reverse of the order used in onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is destroyed before unbind sets the webView field to null.
        destroyWebView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        destroyWebView();
        webView = null;
        if (microphoneController != null) {
            microphoneController.onDestroy();
        }
        // Temp files are grouped under MicrophoneController's simple name. Their removal is handed
        // to Dispatch.post instead of running inline.
        Dispatch.post(() -> TempFileController.clearTemp(MicrophoneController.class.getSimpleName()));
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // loadState restores this through webView.restoreState whenever it receives a non-null
            // bundle.
            webView.saveState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MICROPHONE_PERMISSION_REQUEST_CODE:
                // An empty results array does nothing. Calling onRecordAudioClicked again rechecks
                // both permissions before it starts recording.
                if (grantResults.length > 0 && isAllGranted(grantResults)) {
                    onRecordAudioClicked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view can handle results for activities it started itself.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns true for an empty array, which is why onRequestPermissionsResult checks the length
     * first.
     */
    private static boolean isAllGranted(@NonNull int[] grantResults) {
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whatever the web view reports, or true when there is no web view. The caller decides
     * what each value means.
     */
    public boolean onBackPressed() {
        if (webView != null) {
            return webView.onBackPressed();
        }
        return true;
    }

    /**
     * A story with a different URL blanks the page and loads the new URL, while the same URL just
     * reloads. Clearing the overlay's tag lets the next onPageFinished or onPageError hide the
     * overlay again.
     */
    public void setStory(Story story) {

        if (story == null) {
            Log.e("StoryFragment", "Attempted to set existing StoryFragment's to null");
            return;
        }

        indeterminate.setTag(null);
        setIndeterminateVisible(true);

        if (!story.url.equals(this.story.url)) {
            // The page is blanked first so the old story does not stay visible while the new one
            // loads.
            webView.loadUrl("about:blank");
            this.story = story;
            loadUrl(story.url);
        } else {
            reload();
        }
    }

    private void loadView(Bundle b) {
        setupWebView();
        setupSwipeRefresh(b, swipeRefresh);
        setupMicrophone(b);
    }

    private void setupMicrophone(Bundle b) {
        // On a device without a microphone, the record button is hidden and the comment field gets
        // a 10dp left margin instead. requestLayout applies the changed layout params.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            microphoneButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) editComment.getLayoutParams();
            params.leftMargin = (int) Dp.getDP(10);
            editComment.requestLayout();
        }
    }

    /**
     * b is the saved instance bundle. With a bundle, the web view restores its own pages. Without
     * one, a known story's URL is loaded, or the intent is read again and the activity is finished
     * if no story results. updateSend runs last to set the send button from the current text and
     * audio.
     */
    private void loadState(Bundle b) {
        if (b == null) {
            if (story == null) {
                final Activity activity = getActivity();
                final Intent intent = activity.getIntent();
                if (intent != null) {
                    final String jsonStory = intent.getStringExtra(BUNDLE_STORY);
                    if (jsonStory != null) {
                        final Story story = Json.fromJson(jsonStory, Story.class);
                        if (story != null) {
                            setStory(story);
                        }
                    }
                }
                if (story == null) {
                    Log.e("StoryFragment", "loadState(Bundle) called with a null story");
                    // Logged as a non-fatal report that includes the intent extras.
                    Crashlytics.logException(new Exception("[NON-FATAL]: StoryFragment#loadState(Bundle) called with a null story, bundle=" + intent.getExtras()));
                    if (activity != null) {
                        activity.finish();
                    }
                    // Returns before updateSend because the activity is finishing.
                    return;
                }
            } else {
                loadUrl(story.url);
            }
        } else {
            webView.restoreState(b);
        }

        updateSend();
    }

    /**
     * If the extra is missing, the story field keeps its value. If the story is still null, the
     * activity is finished, so callers must still cope with a null story afterwards.
     */
    private void loadStory() {
        // Read the story from the activity's intent
        final Activity activity = getActivity();
        final String jsonStory = activity.getIntent().getStringExtra(BUNDLE_STORY);
        if (jsonStory != null) {
            story = Json.fromJson(jsonStory, Story.class);
        }
        if (story == null) {
            activity.finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.setListener(getActivity(), this);
        // Page scripts reach this object under the name MobileGallery.
        webView.addJavascriptInterface(new StoryGalleryBindingController(getActivity()), "MobileGallery");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                final WebResourceResponse response = interceptRequest(url, null);
                if (response != null) {
                    return response;
                }

                return super.shouldInterceptRequest(view, url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // Only GET requests are fetched here, because the request built below has no body.
                // All other methods go to the web view unchanged.
                if (!"GET".equalsIgnoreCase(request.getMethod())) {
                    return null;
                }

                // The page's original request headers are copied onto the outgoing request.
                final WebResourceResponse response = interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
                if (response != null) {
                    return response;
                }

                return super.shouldInterceptRequest(view, request);
            }

            /**
             * Fetches requests outside Renlabex itself and hands the response back to the web view.
             */
            @SuppressWarnings("deprecation")
            private WebResourceResponse interceptRequest(String url, Map<String, String> requestHeaders) {
                // execute() blocks until the response arrives, which the web view allows because
                // it calls this hook off the UI thread. Any URL this branch skips returns null,
                // and the web view loads it normally.
                if (!url.startsWith("file:") && !url.contains(".renlabex.com")) {
                    try {
                        final OkHttpClient client = HttpClientFactory.DEFAULT_CLIENT;
                        final Request request = new Request.Builder()
                                .url(url)
                                .headers(Headers.of(requestHeaders == null ? Collections.emptyMap() : requestHeaders))
                                .build();
                        final Response response = client.newCall(request).execute();
                        final MediaType contentType = response.body().contentType();
                        // Without a Content-Type header, the body is served as text/plain. A
                        // header of "text/html; charset=ISO-8859-1" gives the type text/html and
                        // the encoding ISO-8859-1, and a header with no charset falls back to
                        // utf-8.
                        final String mimeType = contentType != null ? contentType.type() + "/" + contentType.subtype() : "text/plain";
                        final Charset charset = contentType != null ? contentType.charset() : null;
                        final String encoding = charset != null ? charset.name() : "utf-8";
                        // From API 21, a WebResourceResponse can carry the status and headers.
                        // Older versions get only the type, encoding and body stream.
                        if (Build.VERSION.SDK_INT >= 21) {
                            final Headers headers = response.headers();
                            final Map<String, String> mapHeaders = new HashMap<>();
                            // When a header name repeats, the map keeps only its last value.
                            for (int i = 0; i < headers.size(); i++) {
                                mapHeaders.put(headers.name(i), headers.value(i));
                            }
                            final int statusCode = response.code();
                            String reasonPhrase = response.message();
                            // WebResourceResponse rejects an empty reason phrase, so one is filled
                            // in from the status code. Codes not listed, such as 201, get "OK".
                            if (TextUtils.isEmpty(reasonPhrase)) {
                                switch (statusCode) {
                                    case 404:
                                        reasonPhrase = "Not Found";
                                        break;
                                    case 403:
                                        reasonPhrase = "Forbidden";
                                        break;
                                    case 401:
                                        reasonPhrase = "Unauthorized";
                                        break;
                                    case 400:
                                        reasonPhrase = "Bad Request";
                                        break;
                                    case 500:
                                        reasonPhrase = "Internal Server Error";
                                        break;
                                    case 502:
                                        reasonPhrase = "Bad Gateway";
                                        break;
                                    case 503:
                                        reasonPhrase = "Service Unavailable";
                                        break;
                                    case 504:
                                        reasonPhrase = "Gateway Timeout";
                                        break;
                                    default:
                                        reasonPhrase = "OK";
                                        break;
                                }
                            }
                            return new WebResourceResponse(
                                    mimeType,
                                    encoding,
                                    statusCode,
                                    reasonPhrase,
                                    mapHeaders,
                                    response.body().byteStream());
                        }
                        return new WebResourceResponse(
                                mimeType,
                                encoding,
                                response.body().byteStream());
                    } catch (Exception e) {
                        // Any failure returns null, and the web view then tries the request
                        // itself.
                        Log.e("StoryFragment", "Intercept request failure", e);
                        return null;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Both refresh layouts are updated because the error view has its own. The null checks cover
     * calls that arrive after unbind.
     */
    private void setRefreshing(boolean refreshing) {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(refreshing);
        }
        if (errorView != null) {
            errorView.getRefreshLayout().setRefreshing(refreshing);
        }
    }

    /**
     * Used for both the main layout and the error view's layout, so a pull on either one calls
     * onRefresh.
     */
    private void setupSwipeRefresh(Bundle b, SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getColor(R.color.renlabex_blue));
    }

    /**
     * Marks the page as not loaded until onPageFinished. A URL whose path is /s/1 is sent as
     * /s/1?thumb_only=true&supported_gallery_media=videos%2Cimages, with the Authorization header
     * added.
     */
    private void loadUrl(String url) {
        loaded = false;
        webView.loadUrl(formatUri(url).toString(), getHeaders());
    }

    /**
     * Reloads through loadUrl rather than webView.reload, so the query parameters and the auth
     * header are sent again.
     */
    private void reload() {
        if (webView != null) {
            webViewScrollY = webView.getScrollY();
        }
        loadUrl(story.url);
    }

    /**
     * Builds a new one-entry map on each call, reading the token from Session at that moment.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(1);
        headers.put("Authorization", Session.getAuthToken());
        return headers;
    }

    /**
     * Recording needs both RECORD_AUDIO and WRITE_EXTERNAL_STORAGE. With both granted, the
     * recorder panel opens and recording starts 200 ms later on the main looper. Otherwise both
     * permissions are requested together, after a non-cancelable explanation dialog if either one
     * calls for a rationale. A full grant comes back through onRequestPermissionsResult, which
     * calls this method again.
     */
    public void onRecordAudioClicked() {
        final FragmentActivity activity = getActivity();
        final boolean microphone = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        final boolean writeStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (microphone && writeStorage) {
            // Start recording after a short delay
            Dispatch.postAfter(200, Looper.getMainLooper(), () -> {
                microphoneController.onStartRecording();
                // Starting at 0 begins the timer loop that updates the label once a second.
                updateRecordingTimer(0);
            });
            setRecorderVisible(true);
            commentContainer.setVisibility(View.GONE);

        } else {

            Runnable callback = () -> requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MICROPHONE_PERMISSION_REQUEST_CODE);

            boolean show = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (show) {
                new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(R.string.story_microphone_permission_dialog_title)
                        .setMessage(R.string.story_microphone_permission_dialog_message)
                        .setPositiveButton(R.string.story_microphone_permission_dialog_button, (dialog, id) -> callback.run())
                        .show();
            } else {
                callback.run();
            }


        }
    }

    /**
     * Shows the elapsed time, then reschedules itself after 999 ms with 1000 ms added. The label
     * goes 00:00, then 00:01, and so on. The loop stops once recording ends or the view fields
     * have been cleared.
     */
    private void updateRecordingTimer(int timeMilliseconds) {
        if (recordText != null && microphoneController != null && microphoneController.isRecording()) {
            recordText.setText(getString(R.string.story_record_recording) + "\n" + timeFormatter.format(new Date(timeMilliseconds)));
            Dispatch.postAfter(999, Looper.getMainLooper(), () -> updateRecordingTimer(timeMilliseconds + 1000));
        }
    }

    /**
     * Shows the overlay and disables the edit area, then either posts the comment directly or
     * uploads the audio first. In the upload case, onUploadCommentAudioFinished sends the comment.
     * Input is enabled again by the failure branches of the event handlers, or by resetComment on
     * success.
     */
    public void onSendCommentClicked() {
        setIndeterminateVisible(true);
        ViewStateUtils.setChildrenEnabled(editContainer, false, true);
        if (audioFile == null) {
            sendComment(null);
        } else {
            uploadCommentAudio();
        }
    }

    /**
     * Handles three states in order: if recording, it stops; if playing, it toggles pause and
     * resume; otherwise it starts playing the recorded clip. The labels on recordState and
     * playAudioButton follow each change.
     */
    public void onRecordingButtonClicked() {
        if (microphoneController.isRecording()) {
            microphoneController.onStopRecording();
            recordState.setText("ion-play");
            playAudioButton.setText("ion-play");
            // Accepting is possible only once a recording has stopped. setRecorderVisible disables
            // this button again.
            acceptRecording.setEnabled(true);

            // Swaps the "recording" label for the "stopped" one and keeps the time on the second
            // line.
            recordText.setText(recordText.getText().toString().replace(getString(R.string.story_record_recording), getString(R.string.story_record_stopped)));

            if (!mediaFabTransitioned) {
                mediaFabTransitioned = true;
                ((TransitionDrawable) recordButtonBackground.getBackground()).startTransition(200);
            }

        } else if (microphoneController.isPlaying()) {
            if (!microphoneController.isPlayingPaused()) {
                microphoneController.onPausePlayback();
                recordState.setText("ion-play");
                playAudioButton.setText("ion-play");
            } else {
                microphoneController.onResumePlayback();
                recordState.setText("ion-pause");
                playAudioButton.setText("ion-pause");
            }

        } else {
            // When playback completes, this resets the labels, shows the total duration and clears
            // the progress bar. The recordText check skips this work once the view is unbound.
            microphoneController.onStartPlayback(p -> {
                if (recordText != null) {
                    recordState.setText("ion-play");
                    playAudioButton.setText("ion-play");
                    recordText.setText(getString(R.string.story_record_stopped) + "\n" + timeFormatter.format(new Date(p.getDuration())));
                    audioProgress.setProgress(0);
                }
            });

            // The progress bar uses milliseconds, the same unit as the playback position set on it
            // below.
            audioProgress.setMax(microphoneController.getPlaybackDuration());
            audioProgress.setProgress(0);

            // Polls every 250 ms while playback continues, updating the progress bar and a playing
            // or paused label. It stops rescheduling itself once playback ends or the view is
            // gone.
            Runnable updatePlaybackTimerRunnable = new Runnable() {
                @Override
                public void run() {
                    if (recordText != null && microphoneController != null && microphoneController.isPlaying()) {

                        final int position = microphoneController.getPlaybackPosition();
                        audioProgress.setProgress(position);

                        if (!microphoneController.isPlayingPaused()) {
                            final String text = getString(R.string.story_record_playing) + "\n" + timeFormatter.format(new Date(position));
                            recordText.setText(text);

                        } else {
                            // Playback is paused
                            final String text = getString(R.string.story_record_paused) + "\n" + timeFormatter.format(new Date(position));
                            recordText.setText(text);

                        }

                        Dispatch.postAfter(250, Looper.getMainLooper(), this);
                    }
                }
            };
            Dispatch.postAfter(250, Looper.getMainLooper(), updatePlaybackTimerRunnable);

            recordState.setText("ion-pause");
            playAudioButton.setText("ion-pause");
        }
    }

    public void onCancelRecordingClicked() {
        if (microphoneController != null) {
            // Calls onDestroy on the controller, then discards any pending file and closes the
            // recorder panel.
            microphoneController.onDestroy();
        }
        audioFile = null;
        setRecorderVisible(false);
        updateSend();
        updateAudioRecordingLayout();
    }

    public void onAcceptRecordingClicked() {
        // The controller's file becomes the pending attachment, so sending is enabled even when
        // the text is empty.
        audioFile = microphoneController.getFile();
        setRecorderVisible(false);
        updateSend();
        updateAudioRecordingLayout();
    }

    public void onPlayAudioClicked() {
        // Playback can only start when nothing is recording. The actual toggle is shared with
        // onRecordingButtonClicked.
        if (microphoneController != null && !microphoneController.isRecording()) {
            onRecordingButtonClicked();
        }
    }

    public void onRemoveAudioClicked() {
        audioFile = null;
        updateSend();
        updateAudioRecordingLayout();
    }

    /**
     * Acts only when the attachment row's visibility needs to change, so repeated calls do not
     * start the height animation again. When hiding the row, it passes callbacks that set the row
     * INVISIBLE and GONE around the height animation.
     */
    private void updateAudioRecordingLayout() {
        if (audioFile != null) {
            if (audioRecordingContainer.getVisibility() != View.VISIBLE) {
                audioRecordingContainer.setVisibility(View.VISIBLE);
                DelayedCardAnimation.animateHeight(editContainer, false);
            }

        } else if (audioRecordingContainer.getVisibility() != View.GONE) {
            audioRecordingContainer.setVisibility(View.GONE);
            DelayedCardAnimation.animateHeight(editContainer, false, () -> {
                if (audioRecordingContainer != null) {
                    audioRecordingContainer.setVisibility(View.INVISIBLE);
                }
            }, () -> {
                if (audioRecordingContainer != null) {
                    audioRecordingContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    public void onCommentChanged(CharSequence comment) {
        // null becomes "", keeping the comment field non-null.
        this.comment = comment != null ? comment.toString() : "";
        updateSend();
    }

    /**
     * Intentionally empty. The click listener bound to the overlay is what stops taps from passing
     * through it.
     */
    public void onAbsorbIndeterminate() {}

    private void updateSend() {
        // Enabled when there is any text or a pending file. Empty text with no file disables the
        // button.
        sendButton.setEnabled(comment.length() > 0 || audioFile != null);
    }

    /**
     * Makes the overlay visible so the fade can be seen, then fades its alpha to 1 or 0. The
     * listener's callback then applies the final visibility, GONE when hiding. Without a window
     * token the duration is 0, so the change happens at once.
     */
    private void setIndeterminateVisible(boolean visible) {
        if (indeterminate == null) {
            return;
        }
        final int visibility = visible ? View.VISIBLE : View.GONE;
        indeterminate.setVisibility(View.VISIBLE);
        indeterminate.animate().alpha(visible ? 1.0F : 0.0F).setListener(new LayerEnablingAnimatorListener(indeterminate, () -> {
            if (indeterminate != null) {
                indeterminate.setVisibility(visibility);
            }
        })).setDuration(indeterminate.getWindowToken() != null ? 300L : 0L).start();
    }

    /**
     * Showing stops any playback, resets the labels, and opens the record container. It then fades
     * out the comment container, grows the record button from scale 0, and flips the controls in
     * after 300 ms. Hiding flips the controls out, then 100 ms later swaps the containers back,
     * fades the comment field in, and shrinks the record button.
     */
    private void setRecorderVisible(boolean visible) {
        if (visible) {
            acceptRecording.setEnabled(false);

            if (microphoneController.isPlaying()) {
                microphoneController.onStopPlayback();
            }

            recordState.setText("ion-stop");
            playAudioButton.setText("ion-play");

            recordContainer.setVisibility(View.VISIBLE);

            DelayedCardAnimation.animateHeight(editContainer, false, () -> {

                commentContainer.setVisibility(View.VISIBLE);
                commentContainer.animate().alpha(0).setDuration(300).setListener(new LayerEnablingAnimatorListener(commentContainer, () -> {
                    if (commentContainer != null) {
                        commentContainer.setVisibility(View.GONE);
                    }
                })).start();

                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2.0f);

                recordButton.setVisibility(View.VISIBLE);
                recordButton.setScaleX(0.0f);
                recordButton.setScaleY(0.0f);
                recordButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(decelerateInterpolator).setListener(null).start();
                // The 300 ms start delay matches the record button's 300 ms scale animation, so
                // the controls flip in after it finishes.
                cancelRecording.animate().rotationX(0.0f).setDuration(150).setStartDelay(300).setInterpolator(decelerateInterpolator).start();
                acceptRecording.animate().rotationX(0.0f).setDuration(150).setStartDelay(300).setInterpolator(decelerateInterpolator).start();
                recordText.animate().rotationX(0.0f).setDuration(150).setStartDelay(300).setInterpolator(decelerateInterpolator).start();
            });

        } else {
            final Interpolator interpolator = new AccelerateInterpolator(2.0f);

            // setStartDelay(0) clears the 300 ms delay that the show branch left on these views'
            // animators.
            cancelRecording.animate().rotationX(90.0f).setDuration(150).setStartDelay(0).setInterpolator(interpolator).start();
            acceptRecording.animate().rotationX(90.0f).setDuration(150).setStartDelay(0).setInterpolator(interpolator).start();
            recordText.animate().rotationX(90.0f).setDuration(150).setStartDelay(0).setInterpolator(interpolator).start();

            Dispatch.postAfter(100, Looper.getMainLooper(), () -> {
                commentContainer.setVisibility(View.VISIBLE);
                recordContainer.setVisibility(View.GONE);

                DelayedCardAnimation.animateHeight(editContainer, false, () -> {

                    recordContainer.setVisibility(View.VISIBLE);
                    commentContainer.animate().alpha(1.0f).setDuration(300).setListener(new LayerEnablingAnimatorListener(commentContainer)).start();

                    // This listener replaces the null one set by the show branch. Its end callback
                    // finishes hiding the panel and resets the label.
                    recordButton.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200).setInterpolator(interpolator).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            recordText.setText(getString(R.string.story_record_state_placeholder));
                            recordContainer.setVisibility(View.GONE);
                            recordButton.setVisibility(View.GONE);

                            if (mediaFabTransitioned) {
                                mediaFabTransitioned = false;
                                ((TransitionDrawable) recordButtonBackground.getBackground()).reverseTransition(0);
                            }
                        }
                    }).start();
                });
            });
        }
    }

    private void resetComment() {
        comment = "";
        // setText also fires the bound TextWatcher, so onCommentChanged sees the empty text.
        editComment.setText(comment);
        editComment.clearFocus();
        audioFile = null;
        ViewStateUtils.setChildrenEnabled(editContainer, true, true);
        updateSend();
        updateAudioRecordingLayout();
    }

    /**
     * Empty text is sent as null. An upload response, if present, goes into an ordered map keyed
     * by its id, under the entry "response".
     */
    private SubmitStoryComment createComment(TransloaditResponse uploadResponse) {
        SubmitStoryComment c = new SubmitStoryComment();
        c.text = comment.length() > 0 ? comment : null;
        c.postId = story.id;
        c.updatedMediaItems = new LinkedHashMap<>();

        if (uploadResponse != null) {
            HashMap<String, Object> mediaItem = new HashMap<>(1);
            mediaItem.put("response", uploadResponse);
            c.updatedMediaItems.put(uploadResponse.getId(), mediaItem);
        }

        return c;
    }

    private void sendComment(final TransloaditResponse uploadResponse) {
        // The result arrives as a StoryCommentPlaceRequestEvent in onCommentRequestFinished.
        DispatchRequest.DispatchRequestBuilder.create(Comments.class).post(p -> p.placeStory(createComment(uploadResponse))).emit(StoryCommentPlaceRequestEvent.class).build().start();
    }

    /**
     * Builds a sound assembly parameter, signs it, and uploads the pending file as audio/3gpp. The
     * request goes to the upload service's own base URL without the app's default auth. The result
     * arrives as a TransloaditUploadSoundRequestEvent in onUploadCommentAudioFinished.
     */
    private void uploadCommentAudio() {
        if (audioFile == null) {
            return;
        }

        final String assemblyParam = new Assembly(Assembly.AssemblyType.ASSEMBLY_TYPE_SOUND).toString();
        final String assemblyParamSignature = TransloaditSignature.getSignature(assemblyParam);
        final TypedFile typedAudioFile = new TypedFile("audio/3gpp", audioFile);

        DispatchRequest.DispatchRequestBuilder.create(Uploads.class)
                .post(p -> p.upload(assemblyParam, assemblyParamSignature, typedAudioFile))
                .emit(TransloaditUploadSoundRequestEvent.class)
                .useBaseUrl("https://api2.transloadit.com")
                .useDefaultAuth(false)
                .build()
                .start();
    }

    @Subscribe
    public void onUploadCommentAudioFinished(final TransloaditUploadSoundRequestEvent event) {
        // A null overlay means the view has been unbound, so the result is ignored.
        if (indeterminate == null) {
            return;
        }
        // On success, the upload response is passed on to sendComment. On failure, input is
        // enabled again and the error toast depends on whether a response came back.
        if (event.success()) {
            sendComment(event.getResponse());

        } else {
            setIndeterminateVisible(false);
            ViewStateUtils.setChildrenEnabled(editContainer, true, true);
            final TransloaditResponse response = event.getResponse();
            if (response != null) {
                Coast.makeText(getActivity(), R.string.story_comment_audio_error_general, 0).show();
            } else {
                Coast.makeText(getActivity(), R.string.story_comment_audio_error_response, 0).show();
            }
        }
    }

    @Subscribe
    public void onCommentRequestFinished(final StoryCommentPlaceRequestEvent event) {
        // The tag is cleared so that, after a successful reload, onPageFinished hides the overlay
        // that onSendCommentClicked showed.
        if (indeterminate != null && webView != null) {
            indeterminate.setTag(null);
            if (event.success()) {
                resetComment();
                reload();
            } else {
                setIndeterminateVisible(false);
                ViewStateUtils.setChildrenEnabled(editContainer, true, true);
                final CommentResponse response = event.getResponse();
                if (response != null) {
                    // Server-provided errors are joined with spaces into a formatted message.
                    // Without them, a general error is shown.
                    if (response.meta != null && response.meta.errors != null && response.meta.errors.size() > 0) {
                        final String errors = response.meta.joinErrors(" ");
                        final String errorString = getString(R.string.story_comment_error_server_generated, errors);
                        Coast.makeText(getActivity(), errorString, 0).show();
                    } else {
                        Coast.makeText(getActivity(), R.string.story_comment_error_general, 0).show();
                    }
                } else {
                    Coast.makeText(getActivity(), R.string.story_comment_error_response, 0).show();
                }
            }
        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {}

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onPageFinished(String url) {
        loaded = true;
        // The tag marks that the overlay was already hidden for this load, so later page events
        // leave it alone until the tag is cleared again.
        if (indeterminate != null && indeterminate.getTag() == null) {
            indeterminate.setTag(new Object());
            setIndeterminateVisible(false);
        }
        container.setVisibility(View.VISIBLE);
        hideError();
        setRefreshing(false);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        Crashlytics.logException(new StoryFragmentLoadError(errorCode, description, failingUrl));

        final int errorString;
        // Only 400, 404, 403 and 500 have their own messages. Any other code, such as 401, shows
        // the general one.
        switch (errorCode) {
            case 400:
                errorString = R.string.story_load_error_message_400;
                break;
            case 404:
                errorString = R.string.story_load_error_message_404;
                break;
            case 403:
                errorString = R.string.story_load_error_message_403;
                break;
            case 500:
                errorString = R.string.story_load_error_message_500;
                break;
            default:
                errorString = R.string.story_load_error_message_general;
                break;

        }

        setError(R.string.story_load_error_title, errorString);
        if (indeterminate != null && indeterminate.getTag() == null) {
            indeterminate.setTag(new Object());
            // Hiding the overlay waits 200 ms after the error view is shown.
            Dispatch.postAfter(200, Looper.getMainLooper(), () -> setIndeterminateVisible(false));
        }
        setRefreshing(false);
    }

    /**
     * Replaces the page container with the error view and gives the error view's refresh layout
     * the same listener and color, so a pull there reloads the story.
     */
    private void setError(int titleId, int descriptionId) {
        if (errorView == null) {
            return;
        }

        errorView.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);

        errorView.setError(titleId, descriptionId, R.drawable.duck_warning);
        setupSwipeRefresh(null, errorView.getRefreshLayout());
    }

    private void hideError() {
        if (errorView == null) {
            return;
        }

        errorView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {}

    @Override
    public void onExternalPageRequest(String url) {}

    /**
     * Exceptions from destroying the web view are logged as non-fatal instead of thrown, so the
     * lifecycle teardown continues.
     */
    private void destroyWebView() {
        try {
            if (webView != null) {
                webView.onDestroy();
            }
        } catch (Exception e) {
            Crashlytics.logException(new Exception("[NON-FATAL]: Destroy webview threw exception during is destruction", e));
        }
    }

    /**
     * Adds to any existing query. A URL that already has ?a=1 ends up with
     * ?a=1&thumb_only=true&supported_gallery_media=videos%2Cimages.
     */
    private static Uri formatUri(final String url) {
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("thumb_only", "true");
        builder.appendQueryParameter("supported_gallery_media", "videos,images");
        return builder.build();
    }

    /**
     * The message combines the code and the description, so 404 with "Not Found" gives "404 Not
     * Found". The cause carries the failing URL as its message, so crash reports show both.
     */
    private static final class StoryFragmentLoadError extends Throwable {
        public StoryFragmentLoadError(int errorCode, String description, String failingUrl) {
            super(errorCode + " " + description, new Throwable(failingUrl));
        }
    }
}
