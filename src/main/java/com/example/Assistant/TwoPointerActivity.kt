/*
 * Screen that fetches a person's image path using the "id" extra and shows it next to the "name"
 * extra. A tap on the download button saves that image to a folder on external storage. initView
 * sends the GET request with viewGetData as its handler. getData stores the returned path in
 * imageUrl and fills the views on the UI thread. The download reads imageUrl when tapped, so it
 * gets an image only after a successful reply has been stored. Both write paths pass the name
 * through fileInFolder.
 */
package com.example.Assistant

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.viewinject.ContentView
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread

@ContentView(R.layout.activity_two_pointer)
class TwoPointerActivity : BaseActivity() {

    var imageUrl: String = ""
    val viewGetData = object : ViewGetData {

        override fun getData(string: String) {
            // getString throws JSONException if "code" or "data" is missing from the reply.
            val jsonData = JSONObject(string)
            if (jsonData.getString("code") == "200") {
                imageUrl = jsonData.getString("data")
            }
            // The views are updated inside runOnUiThread, so this works whichever thread calls
            // getData.
            runOnUiThread {
                findViewById<TextView>(R.id.tv_labour_two_pointer).text = intent.getStringExtra("name")
                Glide.with(this@TwoPointerActivity).load("http://${imageUrl}").into(findViewById<ImageView>(R.id.tv_labour_two_pointer_icon))


            }
        }

        override fun getCode(bitmap: Bitmap?) {
            runOnUiThread {
                if (bitmap != null) {
                    val sdCard = Environment.getExternalStorageDirectory()
                    val saveFile = sdCard.path + "/examplecorp/"
                    val filename = intent.getStringExtra("name")
                    // If the name resolves outside the folder, the block returns and nothing is
                    // written.
                    val file = fileInFolder(saveFile, filename) ?: return@runOnUiThread
                    if (file.exists()) {
                        file.delete()
                    } else {
                        file.createNewFile()
                    }

                    val fos = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()

                    "下载成功".toast(this@TwoPointerActivity)
                }
            }
        }
    }

    override fun initView() {
        HttpUtils(this, viewGetData).requestByGet(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_TWO_PINTER, "id=" + intent.getStringExtra("id"), webSID)

        findViewById<TextView>(R.id.tv_labour_two_pointer_icon_download).setOnClickListener {
            // thread {} already starts the thread
            thread {
                // Int.MIN_VALUE for both sizes asks Glide for the original size. get() blocks
                // until the load ends, which is why this runs on a worker thread.
                val future = Glide.with(this).load("http://${imageUrl}")
                        .asBitmap()
                        .into(Int.MIN_VALUE, Int.MIN_VALUE)
                // Any load failure becomes null, which leads to the failure toast below.
                val bitmap = try {
                    future.get()
                } catch (e: Exception) {
                    null
                }
                if (bitmap != null) {
                    saveImageToGallery(this, bitmap, intent.getStringExtra("name"))
                }

                runOnUiThread {
                    if (bitmap != null) {
                        "下载成功".toast(this)
                    } else {
                        "下载失败".toast(this)

                    }
                }
            }

        }
    }

    @Throws(IOException::class)
    internal fun saveImageToGallery(context: Context, bmp: Bitmap, filename: String) {
        val sdCard = Environment.getExternalStorageDirectory()
        val saveFile = sdCard.path + "/examplecorp/"
        // The folder is created first so FileOutputStream can open a file inside it.
        File(saveFile).mkdirs()
        val file = fileInFolder(saveFile, filename) ?: throw IOException("Invalid file name: $filename")
        val stream = FileOutputStream(file)
        // Written as JPEG here, while getCode writes PNG.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
        stream.close()
        //发送广播通知更新图库，这样系统图库可以找到这张图片
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(file.path))))
    }

    /**
     * Resolves name against folder and accepts it only if the result lies strictly inside. For
     * example, "a.jpg" gives folder/a.jpg, while "../a.jpg" escapes the folder and returns null.
     */
    private fun fileInFolder(folder: String, name: String): File? {
        val base = File(folder).canonicalFile
        val file = File(base, name).canonicalFile
        return if (file.path.startsWith(base.path + File.separator)) file else null
    }
}
