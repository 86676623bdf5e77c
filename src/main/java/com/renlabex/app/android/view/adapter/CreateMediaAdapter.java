/*
 * Grid adapter for the media chosen while creating a story. Each entry is a MediaFile wrapping
 * either a local file or an external Image or Video model. Rows are drawn by CreateMediaHolder,
 * which receives the MediaFile for its position. addFile relies on MediaFile equality, which
 * compares the file, the video and external flags and both external models, to skip duplicates.
 * Local video thumbnails are built on a background dispatch and handed back to the main looper,
 * where a tag token on the ImageView lets only the latest request for that view show its bitmap.
 */
package com.renlabex.app.android.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlabex.app.android.R;
import com.renlabex.app.android.activity.CreateStoryActivity;
import com.renlabex.app.android.model.Image;
import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.model.Video;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.view.holder.CreateMediaHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateMediaAdapter extends BaseAdapter {

  private Context context;
  private List<MediaFile> files;

  public CreateMediaAdapter(Context context) {
    this.context = context;
    files = new ArrayList<>();
  }

  public String getString(int id) {
    return getContext().getString(id);
  }

  @Override public int getCount() {
    return files.size();
  }

  @Override public MediaFile getItem(int i) {
    return files.get(i);
  }

  @Override public long getItemId(int i) {
    // Ids are positions, so they shift when a file is removed.
    return i;
  }

  @Override public View getView(int i, View view, ViewGroup viewGroup) {
    CreateMediaHolder holder;
    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      int layout = CreateMediaHolder.getLayoutResource();
      view = inflater.inflate(layout, viewGroup, false);
      holder = new CreateMediaHolder(view);
      view.setTag(holder);
    } else {
      holder = (CreateMediaHolder) view.getTag();
    }
    holder.onBind(getItem(i));
    return view;
  }

  public void addFile(MediaFile file) {
    // None of the adapter's add or remove methods notify observers; callers have to do that.
    if (!files.contains(file)) files.add(file);
  }

  public void removeFile(MediaFile file) {
    files.remove(file);
  }

  private Context getContext() {
    return context;
  }

  public List<MediaFile> getFiles() {
    // This returns the live list, so changes made to it change what the adapter shows.
    return files;
  }

  /*
   * Wrapper for a Renlabex image or video, or a local media file.
   */
  public static class MediaFile {

    public File file;

    public boolean video;
    /**
     * External entries leave file null; getPath and video thumbnail loading need file, which only
     * the local-file constructors set.
     */
    public boolean external;
    public boolean temporary;
    public Image externalImage;
    public Video externalVideo;

    public UpdatedMediaItem updatedMediaItem;

    public boolean hasUploaded;

    public MediaFile() {
    }

    public MediaFile(File file, boolean video) {
      this(file, video, false);
    }

    public MediaFile(File file, boolean video, boolean temporary) {
      this.file = file;
      this.video = video;
      this.temporary = temporary;
    }

    public MediaFile(Image image) {
      external = true;
      this.externalImage = image;
    }

    public MediaFile(Video video) {
      external = true;
      this.video = true;
      this.externalVideo = video;
    }

    public String getThumb() {
      if (external) {
        return externalImage == null ? externalVideo.thumb : externalImage.url;
      } else {
        String uri = file.getAbsolutePath();
        if (!uri.startsWith("file://")) {
          uri = "file://" + uri;
        }
        return uri;
      }
    }

    public String getPath() {
      return file.getAbsolutePath();
    }

    public void loadVideoThumbInto(final ImageView view) {
      loadVideoThumbInto(view, R.drawable.placeholder_grid_image_view);
    }

    public void loadVideoThumbInto(final ImageView view, int placeholderId) {
      final Object oldTag = view.getTag();
      // A view whose tag already equals this path is already showing this thumbnail, so nothing is
      // reloaded.
      if (oldTag != null && oldTag.equals(getPath())) return;

      // A fresh token marks this request. A later call on the same view replaces the tag, and this
      // request's bitmap is then recycled instead of shown.
      final Object token = new Object();
      view.setTag(token);
      final Context context = view.getContext();
      view.setImageResource(placeholderId);
      Dispatch.post(() -> {
        final Bitmap thumb = ThumbnailUtils.createVideoThumbnail(getPath(),
            MediaStore.Video.Thumbnails.MINI_KIND);
        // If no thumbnail can be made, the placeholder stays and nothing is posted back.
        if (thumb == null) return;
        Dispatch.post(Looper.getMainLooper(), () -> {
          // A view that has left the window will not show the bitmap, so its memory is released at
          // once.
          if (view == null || view.getWindowToken() == null) {
            thumb.recycle();
          } else if (view.getTag() != token) {
            thumb.recycle();
          } else {
            // On success the tag becomes the path, which is the value the early return above
            // compares against.
            view.setTag(getPath());
            view.setImageBitmap(thumb);
            // The bitmap is given to the creating activity so it can be released when that
            // activity is destroyed.
            if (context instanceof CreateStoryActivity) {
              ((CreateStoryActivity) context).removeBitmapOnDestroy(thumb);
            }
          }
        });
      });
    }

    @SuppressWarnings("SimplifiableIfStatement") @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      MediaFile mediaFile = (MediaFile) o;

      if (external != mediaFile.external) return false;
      if (video != mediaFile.video) return false;
      if (externalImage != null ? !externalImage.equals(mediaFile.externalImage)
          : mediaFile.externalImage != null) {
        return false;
      }
      if (externalVideo != null ? !externalVideo.equals(mediaFile.externalVideo)
          : mediaFile.externalVideo != null) {
        return false;
      }

      // Files are compared last, and two entries whose files are both null count as equal on this
      // field.
      return !(file != null ? !file.equals(mediaFile.file) : mediaFile.file != null);
    }

    @Override public int hashCode() {
      // This combines the same fields that equals compares, so equal entries hash alike, as the
      // contains check in addFile needs.
      int result = file != null ? file.hashCode() : 0;
      result = 31 * result + (video ? 1 : 0);
      result = 31 * result + (external ? 1 : 0);
      result = 31 * result + (externalImage != null ? externalImage.hashCode() : 0);
      result = 31 * result + (externalVideo != null ? externalVideo.hashCode() : 0);
      return result;
    }

    public static class UpdatedMediaItem extends Model {
      public String id;
      public Object value;

      public UpdatedMediaItem() {
      }

      public UpdatedMediaItem(String id, Object value) {
        this.id = id;
        this.value = value;
      }
    }
  }
}
