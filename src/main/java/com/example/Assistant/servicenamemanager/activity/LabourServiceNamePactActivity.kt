/*
 * Loads and re-uploads one person's agreement: remarks text plus images. initView posts builderId
 * to fetch the stored agreement and wires the save button to upload remarks with compressed local
 * images. Both server replies arrive on viewGetData, which checks the JSON "code" field and posts
 * a message to handler. handler fills the views (0), closes the page after a successful upload (1)
 * or reports failure (-2). Picked images go from the selector result into adapters for display
 * and, compressed, into listPath, which is the only image source the save button sends.
 */
package com.example.Assistant.servicenamemanager.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.UploadImageRecycleAdapter
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.SpaceItemDecoration
import com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity
import com.example.Assistant.servicenamemanager.entity.PersonAgreement
import com.example.Assistant.system.util.BitmapUtil
import com.example.Assistant.toast
import com.example.Assistant.splitFor
import com.example.Assistant.viewinject.ContentView
import com.google.gson.Gson

import org.json.JSONObject

@ContentView(R.layout.activity_labour_service_name_pact)
class LabourServiceNamePactActivity : BaseActivity() {

    /**
     * Read from intent extras in initView; id is sent as builderId in both requests and name as
     * builderName in the upload.
     */
    lateinit var id: String
    lateinit var name: String
    private val RESULT_LOAD_IMAGE = 1000
    private lateinit var personAgreement: PersonAgreement
    private var imageUrlList: ArrayList<String> = ArrayList()
    private val listPath = ArrayList<String>()
    /**
     * True from the moment a selection result arrives until the posted compression pass has
     * rebuilt listPath.
     */
    private var isCompressed = false
    lateinit var adapters: UploadImageRecycleAdapter

    override fun initView() {
        name = intent.getStringExtra("get_my_attendance")
        id = intent.getStringExtra("announcement_detail")

        // Only the value 1 shows the "跳过" menu, which just finishes the page; the default 0 or any
        // other value blanks the menu text.
        val skip = intent.getIntExtra("major_hazard_source_to_check_rectification_sheet_detail_entity",0)

        findViewById<EditText>(R.id.location_name).setText(name)

        if (skip==1){
            actionBar.menuFunctionText = "跳过"
            actionBar.setMenuFunctionClick(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }else{
            actionBar.menuFunctionText = ""
        }

        /**
         * 请求网络数据，获取人员协议内容
         */
        val httpUtils = HttpUtils(this,viewGetData)
        // The reply reaches viewGetData.info, which posts message 0 only when the code is "200".
        httpUtils
                .requestDataByPost(
                        path = AppUrlUtils.LABOUR_SERVICE_GET_PERON,
                        params = mutableMapOf(Pair("builderId",id)),
                        webSID = webSID
                )

        /**
         * 初始化Adapter
         */
        adapters = UploadImageRecycleAdapter(imageUrlList, this)
        // Clicks are routed by the id of the clicked child view, so one listener serves both the
        // add tile and the image tiles.
        adapters.setOnItem(object : RecycleViewLisitenter.onItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                    R.id.add_image ->{
                        // May open the picker at once when permissions are already held; the
                        // clears below then empty the adapter list the picker was just given.
                        requestPermission()
                        adapters.imageUrlList.clear()
                        adapters.clear()
                        adapters.notifyDataSetChanged()
                    }
                    R.id.widget_icon ->{
                        picViewer(position,adapters.imageUrlList)
                    }
                }
            }
        })

        /**
         * 初始化LayoutManager，设置布局为横向
         */
        val layoutManger = LinearLayoutManager(applicationContext)
        layoutManger.orientation = LinearLayoutManager.HORIZONTAL

        val recy_create_check_item = findViewById<RecyclerView>(R.id.recy_create_check)
        recy_create_check_item.addItemDecoration(SpaceItemDecoration(0))
        recy_create_check_item.layoutManager = layoutManger
        recy_create_check_item.adapter = adapters
        /**
         * 实现点击保存按钮保存协议方法
         * */
            findViewById<TextView>(R.id.tv_labour_service_name_save_agreement)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The upload call takes a list of String?, so listPath is copied; if
                            // no images were picked here, listPath is empty and only the text
                            // fields are sent.
                            val list = java.util.ArrayList<String?>()
                            listPath.forEach {
                                list.add(it)
                            }
                            // Closed again by handler on message 1 or -2.
                            showDialog()
                            /**
                             * 请求上传图片及描述数据
                             * */
                            httpUtils
                                    .requestDataByPostAndUpImage(
                                            path = AppUrlUtils.LABOUR_SERVICE_UP_AGREEMENT,
                                            params = mutableMapOf(
                                                    Pair("builderId", id),
                                                    Pair("builderName", name),
                                                    Pair("remarks",findViewById<EditText>(R.id.check_problem).text.toString())
                                            ),
                                            fileKey = "file",
                                            imageList = list,
                                            webSID = webSID
                                    )
                        }
                    })
    }

    /**
     * 实现图片浏览器的方法
     * */
    fun picViewer(position: Int, urlList: List<String>) {
        val intent = Intent(this, PicViewerActivity::class.java)
        // The cast requires callers to pass an ArrayList; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("data", urlList as ArrayList<String>)
        intent.putExtra("index", position)
        startActivity(intent)
    }

    /**
     * 实现获取手机权限，选择图片的方法
     * */
    private fun requestPermission() {
        // Both storage and camera must be granted before the picker opens. Otherwise they are
        // requested with request code 7.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == android.content.pm.PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            pickImage()
        } else {
            ActivityCompat.requestPermissions(this@LabourServiceNamePactActivity, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"), 7)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 7 matches requestPermission; the picker opens only if every requested
        // permission was granted, and a denial does nothing.
        if (requestCode == 7 && grantResults.isNotEmpty() && grantResults.all { it == android.content.pm.PackageManager.PERMISSION_GRANTED }) {
            pickImage()
        }
    }

    /**
     * 实现选择图片的方法
     * */
    private fun pickImage() {
        // Clearing first means origin() below gets an empty list, so the selector opens with
        // nothing preselected and allows up to 9 images.
        adapters.imageUrlList.clear()
        adapters.clear()
        adapters.notifyDataSetChanged()
        val selector = MultiImageSelector.create(this)
        selector.count(9)
        selector.multi()
        selector.origin(adapters.imageUrlList)
        selector.start(this, RESULT_LOAD_IMAGE)
    }

    /**
     * 实现选择图片后的回调操作的方法
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // Replaces the list reference rather than appending, so each new selection discards
            // the previous one.
            imageUrlList = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)
            adapters.imageUrlList = imageUrlList
            adapters.notifyDataSetChanged()
            isCompressed = true
            // Posted to this thread's queue so the adapter can redraw first; listPath is then
            // rebuilt with one compressed path per entry of adapters.getImageUrlList1().
            android.os.Handler().post(object : Runnable {
                override fun run() {
                    listPath.clear()
                    adapters.getImageUrlList1().forEach {
                        listPath.add(BitmapUtil.compressImage(it, this@LabourServiceNamePactActivity))
                    }
                    isCompressed = false
                }
            })
        }
    }


    /**
     * info handles the fetch reply, datainfo the upload reply, and error any failed request.
     */
    val viewGetData: ViewGetData = object : ViewGetData {
        override fun error() {
            handler.sendEmptyMessage(-2)
        }

        override fun info(getdata: String?) {
            // A non-200 fetch reply posts nothing, so the fields stay as set in initView.
            if (JSONObject(getdata!!).getString("code") == "200") {
                personAgreement = Gson().fromJson(getdata, PersonAgreement::class.java)
                handler.sendEmptyMessage(0)
            }
        }

        override fun datainfo(getdata: String?) {
            // Any non-200 upload reply is treated like a network error.
            if (JSONObject(getdata!!).getString("code") == "200") {
                handler.sendEmptyMessage(1)
            } else {
                handler.sendEmptyMessage(-2)
            }
        }
    }

    /**
     * The callback returns false, so Handler would still pass the message to its own
     * handleMessage.
     */
    val handler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            0 -> {
                /**
                 * 获取服务端数据后，赋值给页面
                 * */
                findViewById<EditText>(R.id.location_name).setText(name)
                findViewById<EditText>(R.id.check_problem).setText(personAgreement.data.remarks)
                val list = java.util.ArrayList<String>()
                // filePath is broken up by splitFor on ";" and the pieces replace the adapter's
                // list, showing the server's images.
                list.addAll(personAgreement.data.filePath.splitFor(";"))
                adapters.imageUrlList = list
                adapters.notifyDataSetChanged()
            }
            1 -> {
                /**
                 * 数据上传成功后，关闭当前页面
                 * */
                closeDialog()
                toast("上传成功",this)
                finish()
            }
            -2 -> {
                closeDialog()
                // Unlike success, the page stays open so the user can save again.
                toast("上传失败",this)
            }
        }
        false
    })
}
