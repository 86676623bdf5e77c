/*
 * Shows a media attachment's name and size. On click it tries to open the attachment in another
 * app by the MIME type of its extension. When no app matches, it posts a DownloadUtilRequestEvent
 * on the app event bus instead. setMedia may run before inflation finishes, so onFinishInflate
 * binds the views and reapplies the stored media.
 */
package com.renlabex.app.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.DownloadUtilRequestEvent;
import com.renlabex.app.android.model.Media;
import com.renlabex.app.android.utility.ContextUnwrapper;
import com.renlabex.app.android.utility.StringUtils;
import com.renlabex.app.android.utility.legacy.FileUtils;

/**
 * Display a document (i.e. an icon indicating a file that you can download).
 *
 * View Events:
 * <ul>
 *   <li>{@link DownloadUtilRequestEvent}</li>
 * </ul>
 */
public class DocumentDisplayView extends ForegroundLinearLayout {
  TextView filename;
  TextView filesize;

  private Media media;

  public DocumentDisplayView(Context context) {
    super(context);
  }

  public DocumentDisplayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DocumentDisplayView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    setMedia(media);
  }

  public void setMedia(Media media) {
    this.media = media;
    // The views are null before binding, so text is set only once both media and views exist;
    // onFinishInflate repeats the call for that case.
    if (media != null && filename != null && filesize != null) {
      // Non-document media show the literal label File, and getFileSize gives them the
      // unknown-size string.
      filename.setText(media.getMediaType().equals(Media.MediaType.DOCUMENT)
          ? media.fileName
          : "File");
      filesize.setText(getFileSize());
    }
  }

  private String getFileSize() {
    return (Media.MediaType.DOCUMENT.equals(media.getMediaType()))
        ? "(" + StringUtils.humanReadableByteCount(media.fileSize, true) + ")"
        : getResources().getString(R.string.conversation_list_document_unknown_size);
  }

  public void onDownloadMedia() {
    boolean viewDocumentWorked = false;
    // getExtension returns null only for a null fileName, and an empty string when no dot follows
    // the last slash, e.g. docs/readme gives an empty string.
    String extension = FileUtils.getExtension(media.fileName);
    Uri documentUri = Uri.parse(media.originalUrl);
    Context context = getContext();

    if (extension != null) {
      MimeTypeMap mimeTypeMan = MimeTypeMap.getSingleton();
      String mimeType = mimeTypeMan.getMimeTypeFromExtension(extension);
      if (mimeType != null) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(documentUri, mimeType);
        // Starting only when resolveActivity finds a handler avoids the ActivityNotFoundException
        // that startActivity throws when no app matches.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
          context.startActivity(intent);
          viewDocumentWorked = true;
        }
      }
    }

    // The context may wrap the Activity, so it is unwrapped; the download request needs the
    // Activity itself.
    final Activity activityParent = ContextUnwrapper.unwrapActivity(context);
    if (!viewDocumentWorked) {
      // No app can view the document, so download it instead
      if (activityParent != null) {
        RenlabexApp.getEventBus().post(new DownloadUtilRequestEvent(media.originalUrl, media.fileName,
            context.getString(R.string.conversation_list_document_saving, media.fileName),
            context.getString(R.string.conversation_list_document_saving_failed, media.fileName),
            activityParent));
      } else {
        // With no Activity found the document is neither opened nor downloaded; only this log
        // records the failure.
        Crashlytics.logException(new RuntimeException("Unable to unwrap activity from context"));
      }
    }
  }
}
