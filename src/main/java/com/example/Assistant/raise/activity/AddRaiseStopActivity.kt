/*
 * Form for filing a stop (报停) or dismantle (拆机) application for the device whose imei arrives in
 * the launching intent. Click handlers fill the shared fields stopType, beginDate, finishDate and
 * officeId, and image picks fill listPath with compressed copies. The save button validates those
 * values and posts them with the files through httpUtils. Server replies come back through
 * viewGetData, whose methods close the progress dialog, report the result or show the office
 * picker, and finish the screen when a submit succeeds.
 */
package com.example.Assistant.raise.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.TimePickerView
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
import com.example.Assistant.system.entitly.Office
import com.example.Assistant.system.util.BitmapUtil
import com.example.Assistant.system.util.ResultCode
import com.example.Assistant.system.util.SharedPreferencesHelper
import com.example.Assistant.system.util.SharedPreferencesName
import com.example.Assistant.utils.MoreLoginUtils
import com.example.Assistant.utils.PopupWindowUtil
import com.example.Assistant.viewinject.ContentView
import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_other.*

import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@ContentView(R.layout.fragment_other)
class AddRaiseStopActivity : BaseActivity() {
    /**
     * Lazy, because properties initialize in declaration order and viewGetData is declared further
     * down. Building HttpUtils on first use, inside a click handler, means it never receives a
     * null callback.
     */
    val httpUtils by lazy { HttpUtils(this, viewGetData) }
    /**
     * 标识是否在压缩中
     */
    private var isCompressed: Boolean = false

    private var mExitTime: Long = 0
    /**
     * Request code passed to the image selector, so that onActivityResult can recognise its reply.
     */
    private val RESULT_LOAD_IMAGE = 1000
    private var imageIndex = 0
    private var imageUrlList: ArrayList<String> = ArrayList()
    /**
     * The adapter keeps its own reference to the list. When onActivityResult replaces
     * imageUrlList, it must also push the new list through setImageUrlList.
     */
    private var adapter = RaiseUploadImageRecycleAdapter(imageUrlList, this)
    /**
     * 上传的文件列表
     */
    private val listPath: MutableList<String> = ArrayList()
    /**
     * Only a successful result for RESULT_LOAD_IMAGE that carries data is handled. The selector
     * returns the whole selection, not just the new picks, so listPath is rebuilt from scratch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            imageUrlList = data.getStringArrayListExtra("select_result")
            adapter.setImageUrlList(imageUrlList)
            adapter.notifyDataSetChanged()
            isCompressed = true
            // Handler() binds to the main looper here, so compression still runs on the UI thread,
            // just after this callback returns. If save is pressed before it runs, the old
            // listPath is uploaded.
            Handler().post(object : Runnable {
                override fun run() {
                    listPath.clear()
                    for (fileName: String in adapter.getImageUrlList()) {
                        listPath.add(BitmapUtil.compressImage(fileName, this@AddRaiseStopActivity))
                    }
                    isCompressed = false
                }
            })
        }
    }

    /**
     * 相册
     */
    private fun pickImage() {
        val selector = MultiImageSelector.create(this)
        // Limits a selection to two images and preselects the current ones, so re-opening the
        // picker edits the existing set.
        selector.count(2)
        selector.multi()
        selector.origin(adapter.getImageUrlList())
        selector.start(this, RESULT_LOAD_IMAGE)
    }

    /**
     * @param index 当前下标
     * @param urlList 网络imageList
     * 预览图片
     */
    fun picViewer(index: Int, urlList: MutableList<String>) {
        val intent = Intent(this, PicViewerActivity::class.java)
        // The cast requires urlList to actually be an ArrayList. Callers pass the adapter's list
        // for this reason.
        intent.putStringArrayListExtra("data", urlList as ArrayList<String>)
        intent.putExtra("index", index)
        startActivity(intent)
    }

    override fun initView() {
        // The imei is only displayed here. At submit it is read back from check_name.
        var imei = intent.getStringExtra("imei")
        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recy_create_check.addItemDecoration(SpaceItemDecoration(0))
        recy_create_check.layoutManager = layoutManager
        recy_create_check.adapter = adapter
        check_name.text = imei
        project_name.setOnClickListener {
            // Picking a type clears both date labels and both date fields, so a date chosen under
            // the other type is never sent. Position 0 gives stopType "1" and shows the end date.
            // Position 1 gives "2" and hides it with INVISIBLE, which keeps its layout space.
            PopupWindowUtil.setAddPopupWindow(window.decorView, this, this, object : DialogFunction {
                override fun popupWindow(dialog: PopupWindow?, position: Int) {
                    check_name_type.text = null
                    check_name_end.text = null
                    beginDate=""
                    finishDate=""
                    project_name.text = if (position == 0) "报停" else "拆机"
                    stopType = "" + (position + 1)
                    if ("1" == stopType) {
                        check_name_end.visibility = View.VISIBLE
                    } else {
                        check_name_end.visibility = View.INVISIBLE
                    }
                }
            }, "报停", "拆机")
        }
        var projectcategoryList: List<String> = java.util.ArrayList()
        projectcategoryList = projectcategoryList + "房屋建筑工程"
        projectcategoryList = projectcategoryList + "市政工程"
        projectcategoryList = projectcategoryList + "其他"
        // Choosing a category only changes the label text.
        projectcategory.setOnClickListener {
            PopupWindowUtil.showPopupWindow(window.decorView, this, object : DialogFunction {
                override fun popupWindow(dialog: PopupWindow?, position: Int) {
                    projectcategory.text = projectcategoryList[position]
                }
            }, projectcategoryList)
        }
        // Requests the office list. The reply is parsed in viewGetData.info, which either opens
        // the office popup or falls back to the stored user office.
        office_ids.setOnClickListener {
            showDialog()
            httpUtils.requestDataByPost(AppUrlUtils.RAISE_OFFICE_LIST, null, webSID);
        }
        // Validation reads the label texts rather than beginDate and finishDate. This works
        // because the popup and the time picker always set or clear each label together with its
        // field. Type "1" needs both dates; any other type needs only the start date.
        tv_labour_service_name_save.setOnClickListener {
            if (TextUtils.isEmpty(stopType)) {
                Toast.makeText(this, "请选择申请类型", Toast.LENGTH_LONG).show()
                return@setOnClickListener;
            }
            if ("1" == stopType) {
                if (TextUtils.isEmpty(check_name_type.text.toString())) {
                    Toast.makeText(this, "请选择开始日期", Toast.LENGTH_LONG).show()
                    return@setOnClickListener;
                }

                if (TextUtils.isEmpty(check_name_end.text.toString())) {
                    Toast.makeText(this, "请选择结束日期", Toast.LENGTH_LONG).show()
                    return@setOnClickListener;
                }
            } else {
                if (TextUtils.isEmpty(check_name_type.text.toString())) {
                    Toast.makeText(this, "请选择开始日期", Toast.LENGTH_LONG).show()
                    return@setOnClickListener;
                }
            }
            showDialog()
            // For type "2", finishDate stays "" and is still sent. officeId is "" unless an office
            // was chosen. listPath is copied, so later edits to the selection do not change the
            // list handed to the upload.
            httpUtils.requestDataByPostAndUpImage(AppUrlUtils.RAISE_STOP, mapOf("type" to stopType.toString(),"imei" to check_name.text.toString(),"beginDate" to beginDate,"finishDate" to finishDate,
                    "applyDescribe" to check_problem.text.toString(),"createBy" to create_by.text.toString(),"officeIds" to officeId), "uploadfile", ArrayList(listPath), webSID)
        }
        adapter.setOnItem(object : RecycleViewLisitenter.onItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Clicking the add tile opens the picker. Clicking an image opens the previewer at
                // that position.
                when (view.id) {
                    R.id.add_image -> pickImage()
                    R.id.widget_icon -> picViewer(position, adapter.getImageUrlList())
                }
            }

        })
        adapter.setOnRemoveItemLisitenter(object : RaiseUploadImageRecycleAdapter.OnRemoveItemLisitenter {

            // Assumes compression has produced an entry for every adapter position. Otherwise the
            // index does not line up or is out of range.
            override fun onRemoveItem(position: Int) {
                listPath.removeAt(position)
            }
        })
        check_name_type.setOnClickListener {
            showTimePickerView(check_name_type,1)
        }
        check_name_end.setOnClickListener {
            showTimePickerView(check_name_end,2)
        }
    }

    var stopType = ""
    private var projectcategoryType = ""
    var officeId = ""
    var beginDate = ""
    var finishDate = ""
    /**
     * Hour precision. A pick at hour 14 stores a value ending in "14" and a label ending in "14时".
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH")
    /**
     * The picker starts at the current time and allows ten years either side of it. Type 1 writes
     * beginDate and any other value writes finishDate. The selected view v is the textView passed
     * to show, which is why it can be cast back to TextView.
     */
    fun showTimePickerView(textView: TextView, type: Int) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, -10);

        val endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);

        //时间选择器
        val pvTime = TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View) {
                (v as TextView).text = sdf.format(date) + "时"
                if (type == 1) {
                    beginDate = sdf.format(date)
                } else {
                    finishDate = sdf.format(date)
                }

            }
        })
                .setType(booleanArrayOf(true, true, true, true, false, false))
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build()
        pvTime.show(textView);
    }


    /**
     * Each reply method touches views only inside runOnUiThread, so it works whichever thread
     * HttpUtils calls it from.
     */
    public val viewGetData = object : ViewGetData {
        // Treats s as the submit reply. The server's msg is always shown, and the form closes only
        // when code is the string "200".
        override fun datainfo(s: String) {
            closeDialog()
            runOnUiThread(object : Runnable {
                override fun run() {
                    closeDialog()
                    var msg = JSONObject(s)
                    Toast.makeText(this@AddRaiseStopActivity, msg.getString("msg"), Toast.LENGTH_SHORT).show()
                    if (msg.getString("code").equals("200")) {
                        finish()
                    }
                }
            })
        }

        // Treats info as a ResultCode wrapping an Office list. When the list is null or empty, the
        // user's own office, read from the USER entry in shared preferences, is filled in without
        // showing a popup.
        override fun info(info: String) {
            closeDialog()
            var obj = JSON.parseObject(info, object : com.alibaba.fastjson.TypeReference<ResultCode<List<Office>>>() {
            })
            if (obj.code.equals("200")) {
                val list: List<Office>? = obj.data
                var officeList: List<String> = ArrayList()
                if (list == null || list.size == 0) {
                    var gson = Gson()
                    var userData = SharedPreferencesHelper.getInstance(this@AddRaiseStopActivity).get(SharedPreferencesName.USER, "") as String
                    var userResultCode = gson.fromJson(userData, ResultCode::class.java)
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            office_ids.text = userResultCode.officeName;
                            officeId = userResultCode.officeId
                        }
                    })
                    return
                }
                // Names are added in list order, so a popup position indexes list directly. The
                // selected office must have a non-null id, because of the !! on that id.
                for (j in 0..list.size - 1) {
                    officeList += list[j].name
                }
                runOnUiThread(object : Runnable {
                    override fun run() {
                        PopupWindowUtil.showPopupWindow(window.decorView, this@AddRaiseStopActivity, object : DialogFunction {
                            override fun popupWindow(dialog: PopupWindow?, position: Int) {
                                val office = list[position]
                                office_ids.text = office.name
                                officeId = office.id!!
                            }
                        }, officeList)
                    }
                })

            } else {
                // Any code other than "200" only shows the server's message. Office fields are
                // left unchanged.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        Toast.makeText(this@AddRaiseStopActivity, obj.msg, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }

        // A login failure closes the dialog and hands control to MoreLoginUtils to log in again.
        override fun loginError() {
            runOnUiThread(object : Runnable {
                override fun run() {
                    closeDialog()
                    MoreLoginUtils.moreLogin(this@AddRaiseStopActivity)
                }
            })
        }

        // Any other failure is reported as a data format error, and the form stays open.
        override fun error() {
            runOnUiThread(object : Runnable {
                override fun run() {
                    closeDialog()
                    Toast.makeText(this@AddRaiseStopActivity, "数据格式错误", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
