// Stand-in for PictureSelector (old 2.2-style API): picks go through the system's document picker
// (see PictureSelectionModel); obtainMultipleResult turns the returned items into LocalMedia with
// readable local file paths; previews open a view intent for the item.
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** The pick started last; its result is read by obtainMultipleResult. */
    static PictureSelectionModel pending;
    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, mimeType);
    }

    public PictureSelectionModel themeStyle(int styleId) {
        return new PictureSelectionModel(fragment, PictureMimeType.ofAll());
    }

    public void externalPicturePreview(int position, List<LocalMedia> media) {
        preview(fragment, position, media);
    }

    public void externalPictureVideo(String path) {
        view(fragment, path, "video/*");
    }

    /**
     * The items the picker returned (its data uri and clip items): file uris give their path, content
     * uris are copied to a file in the cache folder. Items kept from selectionMedia come first; no
     * more than the pick's maximum are returned.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel pick = pending;
        pending = null;
        List<LocalMedia> result = new ArrayList<>();
        if (pick != null) {
            result.addAll(pick.kept);
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (pick != null && result.size() >= pick.max()) {
                break;
            }
            Context context = pick != null ? pick.context : null;
            String path = localPath(context, uri);
            if (path == null) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setMimeType(kind(context, uri, path, pick != null ? pick.mimeType : PictureMimeType.ofAll()));
            if (pick == null || pick.compress) {
                media.setCompressPath(path);
            }
            result.add(media);
        }
        return result;
    }

    private static String localPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme) || context == null) {
            return uri.toString();
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type(context, uri));
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File out = new File(dir, "pick_" + System.nanoTime() + (ext != null ? "." + ext : ""));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot copy " + uri, e);
            return null;
        }
        return out.getAbsolutePath();
    }

    private static int kind(Context context, Uri uri, String path, int asked) {
        String type = context != null && "content".equals(uri.getScheme())
                ? type(context, uri) : URLConnection.guessContentTypeFromName(path);
        if (type != null && type.startsWith("video/")) {
            return PictureMimeType.ofVideo();
        }
        if (type != null && type.startsWith("image/")) {
            return PictureMimeType.ofImage();
        }
        return asked == PictureMimeType.ofVideo() ? asked : PictureMimeType.ofImage();
    }

    /** The provider's type for a content uri, or null when the provider does not say. */
    private static String type(Context context, Uri uri) {
        try {
            return context.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void preview(Fragment fragment, int position, List<LocalMedia> media) {
        if (media == null || position < 0 || position >= media.size()) {
            return;
        }
        LocalMedia item = media.get(position);
        view(fragment, item.getPath(), item.getMimeType() == PictureMimeType.ofVideo() ? "video/*" : "image/*");
    }

    private static void view(Fragment fragment, String path, String type) {
        if (path == null) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no viewer for " + uri, e);
        }
    }
}
