/*
 * Stand-in for RxTool's RxDialogChooseImage (com.vondear.rxui, not served by Maven Central): offers
 * "拍照" (camera, result 5001 via RxPhotoTool) and "从相册选择" (gallery, result 5002).
 */
package com.vondear.rxui.view.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.vondear.rxtool.RxPhotoTool;

public class RxDialogChooseImage extends RxDialog {
    public enum LayoutType {
        TITLE, NO_TITLE
    }

    private final TextView fromCameraView;
    private final TextView fromFileView;
    private final TextView cancelView;

    public RxDialogChooseImage(Activity activity, LayoutType layoutType) {
        super(activity);
        if (layoutType == LayoutType.TITLE) {
            addText(root, "选择图片", 18);
        }
        fromCameraView = addText(root, "拍照", 16);
        fromFileView = addText(root, "从相册选择", 16);
        cancelView = addText(root, "取消", 16);
        fromCameraView.setOnClickListener(v -> {
            RxPhotoTool.openCameraImage(activity);
            dismiss();
        });
        fromFileView.setOnClickListener(v -> {
            RxPhotoTool.openLocalImage(activity);
            dismiss();
        });
        cancelView.setOnClickListener(v -> dismiss());
    }

    public TextView getFromCameraView() {
        return fromCameraView;
    }

    public TextView getFromFileView() {
        return fromFileView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
