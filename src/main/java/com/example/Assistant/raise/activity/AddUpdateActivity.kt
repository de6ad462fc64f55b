/*
 * Lets the user fill in a handling record for a device, attach up to nine photos and post
 * everything with a form upload. Picked image paths come back in onActivityResult, go to the
 * adapter for display and are compressed into listPath, which is what the save button uploads.
 * listPath is kept index-aligned with the adapter's list, so the remove callback can drop the same
 * position from both. The server reply arrives in viewGetData, which shows the returned message
 * and closes the screen on success.
 */
package com.example.Assistant.raise.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast

import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.interfaces.DialogFunction
import com.example.Assistant.modules.Application.appModule.Raise.adapter.RaiseUploadImageRecycleAdapter
import com.example.Assistant.modules.Main.model.RecycleViewLisitenter
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.SpaceItemDecoration
import com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity
import com.example.Assistant.system.util.BitmapUtil
import com.example.Assistant.utils.MoreLoginUtils
import com.example.Assistant.utils.PopupWindowUtil
import com.example.Assistant.viewinject.ContentView
import kotlinx.android.synthetic.main.activity_add_update.*

import org.json.JSONObject

@ContentView(R.layout.activity_add_update)
class AddUpdateActivity : BaseActivity() {

    private var imageIndex: Int = 0
    private var isCompressed: Boolean = false
    private var mExitTime: Long = 0
    private val RESULT_LOAD_IMAGE = 1000
    private var imageUrlList = ArrayList<String>()
    /**
     * The adapter starts out sharing the imageUrlList instance; onActivityResult later hands it
     * the selector's new list directly.
     */
    private var adapter: RaiseUploadImageRecycleAdapter = RaiseUploadImageRecycleAdapter(imageUrlList, this)
    /**
     * Compressed copies of the adapter's images, in the same order, so position n here matches
     * position n on screen.
     */
    private val listPath = mutableListOf<String>()
    private var stopType=""


    /**
     * Only a successful result for the picker's request code is handled; cancelled or unrelated
     * results leave both lists unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            imageUrlList = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)
            adapter.imageUrlList = imageUrlList
            adapter.notifyDataSetChanged()

            isCompressed = true
            // The rebuild is posted to this thread's looper, so it runs after this callback
            // returns. listPath is cleared first and then refilled from the full selection, so
            // images picked earlier are not added twice.
            Handler().post {
                listPath.clear()
                for (it in adapter.imageUrlList) {
                    listPath.add(BitmapUtil.compressImage(it, this))
                }
                isCompressed = false
            }
        }
    }

    /**
     * Reopens the selector in multi mode, capped at nine and pre-checked with the current images,
     * so its result is the whole new selection rather than an addition.
     */
    private fun pickImage() {
        val selector: MultiImageSelector = MultiImageSelector.create(this)
        selector.count(9)
        selector.multi()
        selector.origin(adapter.imageUrlList)
        selector.start(this, RESULT_LOAD_IMAGE)
    }

    fun picViewer(i: Int, urlList: List<String>) {
        val intent = Intent(this, PicViewerActivity::class.java)
        // The viewer gets the list under "data" and the page to open under "index".
        intent.putStringArrayListExtra("data", urlList as ArrayList<String>)
        intent.putExtra("index", i)
        startActivity(intent)
    }

    override fun initView() {

        var genName = intent.getStringExtra("imei")
        var gridLayoutManager = LinearLayoutManager(applicationContext)
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        recy_create_check.addItemDecoration(SpaceItemDecoration(0))
        recy_create_check.layoutManager = gridLayoutManager
        recy_create_check.adapter = adapter
        check_name.text = genName
        // Shows the progress dialog and posts the form fields plus a copy of listPath as
        // "uploadfile" parts. dealType is the label shown in project_name_type, and id falls back
        // to 0 when the intent has none.
        tv_labour_service_name_save.setOnClickListener {
            showDialog()
            var httpUtil = HttpUtils(this, viewGetData)
            var url = AppUrlUtils.RAISE_UPDATE
            var xmlx = mapOf(
                    Pair("type", "1"),
                    Pair("imei", check_name.text.toString()),
                    Pair("dealNote", check_problem.text.toString()),
                    Pair("dealType", project_name_type.text.toString()),
                    Pair("id",intent.getIntExtra("id",0).toString() )
            )

            httpUtil.requestDataByPostAndUpImage(url, xmlx, "uploadfile", ArrayList(listPath), webSID)

        }
        // The add tile opens the picker, and tapping a thumbnail opens the full-screen viewer at
        // that position.
        adapter.setOnItem(object : RecycleViewLisitenter.onItemClickListener {
            override fun onItemClick(iew: View, position: Int) {
                when (iew.id) {
                    R.id.add_image -> {
                        pickImage()
                    }
                    R.id.widget_icon -> picViewer(position,adapter.imageUrlList)
                }
            }
        })

        adapter.setOnRemoveItemLisitenter(object : RaiseUploadImageRecycleAdapter.OnRemoveItemLisitenter {
            override fun onRemoveItem(position: Int) {
                // Keeps listPath aligned with the adapter after it removes an item; this assumes
                // compression has already filled listPath for that position.
                listPath.removeAt(position)
            }
        })

        project_name_type.setOnClickListener {
            PopupWindowUtil.setAddPopupWindow(window.decorView, this@AddUpdateActivity, this@AddUpdateActivity,
                    object : DialogFunction {
                        override fun popupWindow(dialog: PopupWindow, position: Int) {
                            // Popup positions 0 and 1 map to the first two labels; any other
                            // position maps to the third.
                            project_name_type.text = when (position) {
                                0 -> "降尘"
                                1 -> "停工"
                                else -> "其他"
                            }
                        }
                    }, "降尘", "停工", "其他")
        }

    }

    /**
     * 数据回调
     */
    val viewGetData = object : ViewGetData {
        // The dialog is closed before switching to the UI thread. The screen finishes only when
        // `code` equals the string "200"; a numeric 200 in the JSON would come back as an Integer
        // and not match.
        override fun datainfo(data: String?) {
            closeDialog()
            runOnUiThread {
                val jsonObject = JSONObject(data!!)
                Toast.makeText(this@AddUpdateActivity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show()
                if (jsonObject.get("code") == "200") {
                    finish()
                }
            }
        }

        // Only a toast is shown here; the form stays filled in so the user can try the save again.
        override fun error() {
            runOnUiThread {
                Toast.makeText(this@AddUpdateActivity, "数据格式错误", Toast.LENGTH_SHORT).show()
            }
        }

        override fun loginError() {
            runOnUiThread {
                MoreLoginUtils.moreLogin(this@AddUpdateActivity)
            }
        }
    }

}
