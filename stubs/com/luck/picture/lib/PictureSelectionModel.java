// Stand-in for PictureSelector's PictureSelectionModel (old API): the options of one pick; forResult
// starts the system's document picker for the fragment. The system picker offers no style, crop or
// camera options, so theme, enableCrop, cropWH, cropCompressQuality, isCamera, recordVideoSecond and
// previewVideo are taken and have no effect.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Fragment fragment;
    final int mimeType;
    boolean compress;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    private List<LocalMedia> selection = new ArrayList<>();
    /** Set by forResult: the items kept from before, and the context to copy picked items with. */
    List<LocalMedia> kept = new ArrayList<>();
    Context context;

    PictureSelectionModel(Fragment fragment, int mimeType) {
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int styleId) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel cropWH(int width, int height) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    /** Items already chosen: in multiple mode the result keeps them ahead of the newly picked ones. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> media) {
        selection = media != null ? media : new ArrayList<>();
        return this;
    }

    int max() {
        return selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureMimeType.ofImage()) {
            intent.setType("image/*");
        } else if (mimeType == PictureMimeType.ofVideo()) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (max() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        kept = max() > 1 ? new ArrayList<>(selection) : new ArrayList<>();
        context = fragment.requireContext().getApplicationContext();
        PictureSelector.pending = this;
        fragment.startActivityForResult(intent, requestCode);
    }

    public void openExternalPreview(int position, List<LocalMedia> media) {
        PictureSelector.preview(fragment, position, media);
    }
}
