/*
 * Displays one image with a page label and a description, all read from the arguments that
 * newInstance builds. The last two path segments of the URL choose the loader. One endpoint is
 * fetched on a background thread with OkHttp, sending a WEBSID cookie; the bitmap is decoded into
 * the shared bm field and passed to the main-thread handler. Any other URL is loaded by Glide.
 * Either way the progress bar is hidden when loading ends, fail_photo appears on failure, the
 * PhotoViewAttacher zoom is refreshed, and a tap on the photo closes the activity.
 */
package com.example.Assistant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureShowFragment extends BaseFragment implements PhotoViewAttacher.OnPhotoTapListener{

    @ViewInject(R.id.iv_main_pic)
    private ImageView imageView;
    @ViewInject(R.id.progressBar)
    private ProgressBar progressBar;
    @ViewInject(R.id.tv_indicator)
    private TextView tvIndicator;
    @ViewInject(R.id.fail_photo)
    private ImageView fail_photo;
    @ViewInject(R.id.tv_indicator_bottom)
    private TextView tvIndicatorBottom;
    /**
     * Wraps imageView for pinch zoom; update() is called after each new image is set so the zoom
     * bounds fit that image.
     */
    private PhotoViewAttacher mAttacher;
    /**
     * Written by the download thread and read by the handler on the main thread; null means the
     * fetch or the decode failed.
     */
    private Bitmap bm;

    /**
     * Packs the URL, a page label such as "2/5" and the description into the arguments bundle,
     * which initView reads back once the view exists.
     */
    public static PictureShowFragment newInstance(String url,String page,String description) {

        Bundle args = new Bundle();
        PictureShowFragment fragment = new PictureShowFragment();
        args.putString("url", url);
        args.putString("page",page);
        args.putString("description",description);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_cancel_slag_truck)
    public void onClick(View view){
        getActivity().finish();
    }

    /**
     * Tapping the photo closes the whole gallery, the same as the cancel button.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        getActivity().finish();

    }

    @Override
    protected void initView(View view) {
        String url = getArguments().getString("url");
        String page = getArguments().getString("page");
        String description = getArguments().getString("description");
        tvIndicator.setText(page);
        tvIndicatorBottom.setText(description);
        mAttacher = new PhotoViewAttacher(imageView);
        String[] pathParts = url.split("=")[0].split("/");
        String endpoint = pathParts[pathParts.length-2]+"/"+pathParts[pathParts.length-1];
        // images served by this endpoint need the session cookie, so they are fetched manually
        if (endpoint.equals("raiseExter/showImage?fileName")){
            // Network calls cannot run on the main thread, so the fetch runs on a new thread and
            // reports back through handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getPicture(url);
                }
            }).start();
        }else {
        // Both listener callbacks return false, so Glide still hands the result to the target
        // below.
        Glide.with(getActivity()).load(url).crossFade().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                fail_photo.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(new GlideDrawableImageViewTarget(imageView){
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // super puts the drawable into imageView; update() follows so the zoom matches the
                // new image.
                super.onResourceReady(resource, animation);
                mAttacher.update();
            }
        });
        // In the Glide branch the tap listener is set here; the manual-fetch branch sets it in the
        // handler instead.
        mAttacher.setOnPhotoTapListener(this);
        }
    }

    private void getPicture(String url) {
        OkHttpClient client = new OkHttpClient();
        try {
            // execute() blocks this background thread until the response arrives.
            Response response = client.newCall(new Request.Builder()
                    .url(url).header("Cookie", "WEBSID=" + webSID)
                    .build()).execute();
             // decodeStream returns null when the body is not a decodable image, and the handler
             // then shows the failure icon.
             bm = BitmapFactory.decodeStream(response.body().byteStream());
             response.close();
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            // On an IOException the handler is told with no bitmap, so it shows the failure icon.
            e.printStackTrace();
            bm = null;
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Bound to the looper of the thread that constructs the fragment, which is the main thread
     * when the pager adapter builds it, so handleMessage may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0){
                // The bitmap is set before update() so the attacher measures the image now shown.
                imageView.setImageBitmap(bm);
                mAttacher.setOnPhotoTapListener(PictureShowFragment.this);
                mAttacher.update();
                progressBar.setVisibility(View.GONE);
                if (bm == null) {
                    fail_photo.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    });

    @Override
    protected int setLayout() {
        return R.layout.fragment_picture_show;
    }

}
