/*
 * Helpers for putting a marking view onto a photo and saving the result. convertViewToBitmap
 * renders a view at a fixed size, mergeBitmap2 draws that image over a copy of the photo, and
 * saveMypic writes a bitmap as JPEG into the measur folder on external storage, returning only the
 * file name. A caller therefore has to join the returned name with that folder to reach the file
 * again.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 实测照片加标注：把标注视图画成位图、叠加到照片上，并存到外部存储的 measur 目录
 */
public class PhotoAddWatermark {

    /** 外部存储下存放实测照片的目录名 */
    public static final String measur = "measur";

    /**
     * 以 JPEG 存到 measur 目录，返回文件名（不含目录）
     */
    public static String saveMypic(Bitmap bitmap, int quality) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), measur);
        // Throws only when the folder is missing and cannot be created; an existing folder is
        // reused.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("mkdirs failed: " + dir);
        }
        // Named after the current time in milliseconds; only this name is returned, not the full
        // path.
        String fileName = System.currentTimeMillis() + ".jpg";
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            // Runs even when compress or flush throws, so the stream is always closed.
            out.close();
        }
        return fileName;
    }

    /**
     * 按给定宽高布局并绘制视图，得到它的位图
     */
    public static Bitmap convertViewToBitmap(View view, int width, int height) {
        // EXACTLY forces the given size regardless of layout params; measure and then layout must
        // happen before draw, or a view that is not attached has zero size and draws nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero size; the view
        // itself is still laid out at the requested size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把 front 画到 back 的 (left, top) 处，返回新位图
     */
    public static Bitmap mergeBitmap2(Bitmap back, Bitmap front, float left, float top) {
        // Draws on a mutable ARGB_8888 copy, which Canvas requires and which leaves the caller's
        // back bitmap unchanged; front is placed with its top-left corner at (left, top) in
        // pixels.
        Bitmap result = back.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(front, left, top, null);
        return result;
    }
}
