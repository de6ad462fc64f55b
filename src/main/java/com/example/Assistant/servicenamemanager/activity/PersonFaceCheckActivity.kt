/*
 * Lets the user take or pick a face photo, posts it as Base64 PNG text to the face search
 * endpoint, and shows either the matched person or the server's error message. A photo arrives on
 * two paths: gallery picks come back through onActivityResult with request code 1, and a stored
 * file path is read in onStart from the makeSure preference. Both paths encode the file with
 * BitMapToBase64, open the loading dialog and call httpUtils. The viewGetData callbacks close that
 * dialog and fill the views, and they keep the parsed reply in faceCheck, which the result panel's
 * click later reads.
 */
package com.example.Assistant.servicenamemanager.activity

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.support.v4.util.Pair
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.bitmaputils.BitmapUtils
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.interfaces.DialogFunction
import com.example.Assistant.modules.Application.appModule.measuring.model.util.Utils
import com.example.Assistant.modules.Application.appModule.personcollection.CameraActivity
import com.example.Assistant.servicenamemanager.entity.FaceCheck
import com.example.Assistant.setText
import com.example.Assistant.splitFor
import com.example.Assistant.toast
import com.example.Assistant.utils.MoreLoginUtils
import com.example.Assistant.utils.PopupWindowUtil
import com.example.Assistant.viewinject.ContentView
import com.example.Assistant.viewinject.OnClick
import com.google.gson.Gson

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat

@ContentView(R.layout.car_analyze_recy_item)
class PersonFaceCheckActivity : BaseActivity() {
    /**
     * Assigned only in info, so reading it before a response has arrived throws for an
     * uninitialized lateinit property.
     */
    private lateinit var faceCheck: FaceCheck
    /**
     * Base64 text of the last image prepared for sending.
     */
    private var imagePath:String? = null
    //网络请求回调
    private val viewGetData = object : ViewGetData {
        override fun info(json: String?) {
            // Every callback moves to the UI thread before it closes the loading dialog or touches
            // views.
            runOnUiThread {
                closeDialog()
                faceCheck = Gson().fromJson<FaceCheck>(json, FaceCheck::class.java)
                // Code 200 shows the result panel and hides the error panel; any other code does
                // the reverse.
                if (faceCheck.code == "200"){
                    Glide.with(this@PersonFaceCheckActivity)
                            .load("http://" + faceCheck.data.photo)
                            .into(findViewById<CircleImageView>(R.id.civ_person_check_head_picture))
                    faceCheck.data.name.setText(findViewById<TextView>(R.id.civ_person_check_name))
                    "${if (faceCheck.data.gender == 1) "男" else "女"} ${faceCheck.data.age}岁".setText(findViewById<TextView>(R.id.civ_person_check_sex_and_age))
                    // A usertype of 1 labels the value as a team, and any other value labels it as
                    // a department. The value comes before the newline, so setTextSizeAndColor
                    // styles only that first line.
                    findViewById<TextView>(R.id.civ_person_check_class).text = setTextSizeAndColor("${faceCheck.data.teamName}\n${if (faceCheck.data.usertype == 1) "班组" else "部门"}")
                    // Shows workName for usertype 1 and jobName otherwise, with the matching label
                    // after the newline.
                    findViewById<TextView>(R.id.civ_person_check_job).text = setTextSizeAndColor("${if (faceCheck.data.usertype == 1) faceCheck.data.workName else faceCheck.data.jobName}\n${if (faceCheck.data.usertype == 1) "工种" else "岗位"}")
                    // Formats updateTime with the pattern yyyy-MM-dd and places it above the
                    // hire-date label.
                    findViewById<TextView>(R.id.civ_person_check_time).text = setTextSizeAndColor("${SimpleDateFormat("yyyy-MM-dd").format(faceCheck.data.updateTime)}\n入职时间")
                    findViewById<RelativeLayout>(R.id.rl_person_check_result).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_person_check_result_error).visibility = View.GONE
                }else{
                    findViewById<RelativeLayout>(R.id.rl_person_check_result).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_person_check_result_error).visibility = View.VISIBLE
                    // Shows the server's msg in the error panel.
                    faceCheck.msg.setText(findViewById<TextView>(R.id.tv_person_check_name_error))
                }
            }
        }

        // Reached when the response can't be handled; shows a data-format toast.
        override fun error() {
            runOnUiThread {
                closeDialog()
                "数据格式错误".toast(this@PersonFaceCheckActivity)
            }

        }

        override fun loginError() {
            runOnUiThread {
                closeDialog()
                // A rejected session is passed to MoreLoginUtils.
                MoreLoginUtils.moreLogin(this@PersonFaceCheckActivity)
            }
        }

    }
    //网络请求util
    private val httpUtils: HttpUtils = HttpUtils(this, viewGetData)
    /**
     * 初始化界面
     */
    override fun initView() {
    }
    /**
     * Only the upload image and the result panel are wired here. The upload image opens a popup
     * with camera at index 0 and gallery at index 1.
     */
    @OnClick(R.id.iv_up_fragment_person_photo_person_moment,R.id.rl_person_check_result)
    private fun click(v:View){
        when(v.id){
            R.id.iv_up_fragment_person_photo_person_moment -> {
                PopupWindowUtil.setAddPopupWindow(window.decorView, this, this, object : DialogFunction {
                    override fun popupWindow(pw: PopupWindow?, index: Int) {
                        when(index){
                            0 -> {
                                //启动相机
                                val intent = Intent(this@PersonFaceCheckActivity, CameraActivity::class.java).apply {
                                    putExtra("file_save_number",3)
                                }
                                // Uses startActivity, not startActivityForResult, so this branch
                                // returns nothing to onActivityResult. onStart runs again when
                                // this screen comes back into view.
                                startActivity(intent)
                                pw?.dismiss()
                            }
                            1 -> {
                                // Request code 1 is the only code that onActivityResult posts for.
                                pickPhoto(this@PersonFaceCheckActivity, 1)
                            }
                        }
                    }
                },"拍照","选择照片")
            }
            R.id.rl_person_check_result -> {
                // Opens the detail screen with the matched person's id, so faceCheck must already
                // hold a response.
                openActivity(ServiceNameInformationActivity::class.java, Pair.create("id", faceCheck.data.id))
            }
        }
    }

    /**
     * 打开系统图库以获取图片
     */
    fun pickPhoto(activity: Activity, requstCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The result Intent's data carries the URI of the chosen image.
        activity.startActivityForResult(intent, requstCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A pick that returns no Intent, such as a cancel, stops here.
        if (data == null) {
            return
        }
        val selectedImage = data.data
        val path = getPathByUri4kitkat(this, selectedImage)   // 获取图片真实路径
        BitmapUtils.compressBitmap(path, 1000, path)
        val d = Drawable.createFromPath(path)
        findViewById<ImageView>(R.id.iv_up_fragment_person_photo_person_moment).setImageDrawable(d)
        // The image is shown before this check, but it is encoded and posted only when the request
        // code is 1 and the path resolved.
        if (requestCode == 1 && path != null) {
            imagePath = BitMapToBase64(path)
            showDialog()
            httpUtils.requestDataByPost(AppUrlUtils.LABOUR_FACE_SEARCH,mutableMapOf("base64Image" to imagePath),webSID)
        }
    }

    /**
     * Resolves a picked URI to a file path. Document URIs are routed by provider, other content
     * URIs are queried for their data column, and file URIs return their path. Anything else
     * yields null.
     */
    fun getPathByUri4kitkat(context: Context?, uri: Uri): String? {
        // 4.4及以上系统使用这个方法处理图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) { // ExternalStorageProvider
            if (Utils.isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For example, the docId primary:DCIM/a.jpg splits into primary and DCIM/a.jpg,
                // which resolves to the external storage directory plus /DCIM/a.jpg.
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    // Only the primary volume is mapped; other volumes fall through to the final
                    // null.
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (Utils.isDownloadsDocument(uri)) { // DownloadsProvider
                val id = DocumentsContract.getDocumentId(uri)
                val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                return Utils.getDataColumn(context, contentUri, null, null)
            } else if (Utils.isMediaDocument(uri)) { // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // An unlisted type leaves contentUri null.
                when (type) {
                    "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                // For example, the docId image:42 queries the images collection for the row whose
                // _id is 42.
                val selectionArgs = arrayOf(split[1])
                return Utils.getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) { // MediaStore (and general)
            return Utils.getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) { // File
            return uri.path
        }
        return null
    }

    private fun BitMapToBase64(imgPath: String?): String {
        // If decoding fails, bitmap is null, nothing is compressed, and the stream stays empty.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(imgPath)
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bytes = baos.toByteArray()
        // Base64.DEFAULT inserts line breaks into the encoded text.
        return String(Base64.encode(bytes, Base64.DEFAULT), Charsets.UTF_8)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so a pending stored path is handled after
        // returning from another screen.
        var path = sharedPreferenceUtils.readString("makeSure")
        if (path != null && path!=""){
            // Keeps the second field of the value split on a comma as the image file path.
            path = path!!.splitFor(",")[1]
            findViewById<ImageView>(R.id.iv_up_fragment_person_photo_person_moment).setImageDrawable(Drawable.createFromPath(path))
            imagePath = BitMapToBase64(path)
            if (imagePath != null && imagePath!=""){
                // The key is removed before posting, so the same photo is not sent again on the
                // next onStart.
                sharedPreferenceUtils.remove("makeSure")
                showDialog()
                httpUtils.requestDataByPost(AppUrlUtils.LABOUR_FACE_SEARCH,mutableMapOf("base64Image" to imagePath),webSID)
            }
        }

    }
    /**
     * The string must contain a newline. Without one, indexOf returns -1, which is not a valid
     * span end. For example, "Team A\nteam" gets 12sp text and color_333333 on "Team A" only.
     */
    fun setTextSizeAndColor(str:String):SpannableString{
        return SpannableString(str).apply {
            setSpan(AbsoluteSizeSpan(12, true), 0, str.indexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(getColor(R.color.color_333333)), 0, str.indexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

}
