/*
 * Shows a PDF inside the app. onCreate reads the address from the intent and downloads it into the
 * cache directory with OKhttpManager; on success showPages renders each page to a bitmap and
 * stacks the bitmaps in a vertical list. status_tv reports each stage, from progress through page
 * count to failure.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;

import java.io.File;
import java.util.HashMap;

/**
 * PDF 预览：下载 intent 的 "pdfurl" 到缓存目录，逐页画出
 */
public class PafAtvitiy extends AppCompatActivity {

    CommonTitle title;
    TextView status_tv;
    LinearLayout pages_ll;
    //下载好的文件，未下载完为 null
    File pdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paf);
        title = (CommonTitle) findViewById(R.id.paf_title);
        status_tv = (TextView) findViewById(R.id.paf_status_tv);
        pages_ll = (LinearLayout) findViewById(R.id.paf_pages_ll);
        title.initView(R.mipmap.raisebeck, 0, "预览");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int i) {
                // Only click index 0 is handled, and it closes the screen.
                if (i == 0) {
                    finish();
                }
            }
        });
        String url = getIntent().getStringExtra("pdfurl");
        // Only null stops here; an empty address still goes on to the download.
        if (url == null) {
            status_tv.setText("文件地址为空");
            return;
        }
        status_tv.setText("卖力加载中");
        // Always writes to the same name in getCacheDir, so each preview replaces the file left by
        // the last one.
        OKhttpManager.getInstance(this).download(url, new HashMap<String, String>(), getCacheDir(), "preview.pdf",
                new OKhttpManager.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String filePath) {
                        pdfFile = new File(filePath);
                        showPages(pdfFile);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        status_tv.setText("卖力加载中 " + progress + "%");
                    }

                    @Override
                    public void onDownloadFailed() {
                        status_tv.setText("文件加载失败");
                    }
                });
    }

    /**
     * 用系统的 PdfRenderer（5.0 起）逐页画成图片
     */
    private void showPages(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            status_tv.setText("已下载 " + file.length() / 1024 + "KB，系统版本过低无法预览");
            return;
        }
        // try-with-resources closes renderer before fd, the reverse of declaration order, so the
        // renderer is never left holding a closed descriptor.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time, so each page is closed by its
                // own try before the next openPage.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Keeps the page's aspect ratio at screen width: width 1080 and a 595 x 842
                    // page give 1080 * 842 / 595 = 1528 rows after integer division; Math.max
                    // keeps the height at least 1, since a bitmap cannot have height 0.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                    // A new ARGB bitmap starts transparent, so without this fill any area the page
                    // leaves unpainted would stay see-through.
                    bitmap.eraseColor(Color.WHITE);
                    // A null clip and a null transform scale the page to fill the whole bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView img = new ImageView(this);
                    img.setAdjustViewBounds(true);
                    img.setImageBitmap(bitmap);
                    pages_ll.addView(img);
                }
            }
            status_tv.setText("共 " + renderer.getPageCount() + " 页");
        } catch (Exception | LinkageError | OutOfMemoryError e) {
            // 文件损坏或系统不能渲染时只提示已下载
            pages_ll.removeAllViews();
            status_tv.setText("已下载 " + file.length() / 1024 + "KB，无法预览");
        }
    }
}
