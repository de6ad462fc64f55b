/*
 * Lets a user enter or edit a worker's bank card (card number, issuer and card kind) and attach
 * photos of the card's front and back. initView reads the worker's ids from the Intent and loads
 * an existing record when a record id is given. It also wires each image view to a popup that
 * views, picks or shoots a photo. onActivityResult stores the chosen file paths and uploads a new
 * front photo at once. Save checks the form and posts its fields with both image paths. httpUtils
 * reports replies to viewGetData, whose callbacks send message codes to handler, and handler then
 * fills the form, shows an error or leaves the screen.
 */
package com.example.Assistant.servicenamemanager.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.support.v4.util.Pair
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Spinner
import com.bumptech.glide.Glide
import com.example.Assistant.PictureShowActivity
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.bitmaputils.BitmapUtils
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.interfaces.DialogFunction
import com.example.Assistant.servicenamemanager.entity.BackInfo
import com.example.Assistant.servicenamemanager.entity.BankCardInfo
import com.example.Assistant.servicenamemanager.entity.PersonInfo
import com.example.Assistant.splitFor
import com.example.Assistant.toast
import com.example.Assistant.utils.PopupWindowUtil
import com.example.Assistant.utils.ShapeUtils
import com.example.Assistant.viewinject.ContentView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_bank.*
import org.json.JSONObject
import java.io.File
import java.util.HashMap

@ContentView(R.layout.activity_bank)
class LabourServiceNameBankActivity : BaseActivity() {
    /**
     * Set to 1 when this screen is a step in a longer flow: the skip action appears, and a
     * successful save opens LabourServiceNamePactActivity instead of returning result code 2.
     */
    private var isInPersonInfo: Int = 0
    /**
     * Becomes 1 only when a photo comes from CameraActivity (request codes 2 and 4). After a
     * successful save, both image files are then deleted; gallery picks leave it unchanged.
     */
    private var tag: Int = 0
    /**
     * Spinner position sent as the "type" field; the listener keeps it in step with the selection,
     * and a loaded record sets the selection from its own type.
     */
    var type = 0
    /**
     * Assigned in viewGetData.info just before it sends message 0, so handler case 0 can read it;
     * reading it before any such assignment would throw.
     */
    private lateinit var bankCardInfo: BankCardInfo
    /**
     * Local paths of the front and back photos; they stay empty until a photo is chosen, and save
     * passes both to the upload as they are.
     */
    private var foregroundPath = ""
    private var backgroundPath = ""
    /**
     * Sent as builderId on save and forwarded to the next screen; initView replaces this default
     * with the Intent extra.
     */
    private var personId = "0"
    /**
     * Id of an existing bank record; when non-empty it triggers a load in initView, is sent as
     * "id" on save, and makes onActivityResult reset the back image.
     */
    private var backId: String? = ""
    override fun initView() {
        // Supplies the comma-separated bankUrl for the view-large option in both popups; when it
        // is null, that option does nothing.
        val bank = intent.getSerializableExtra("activity_for_result") as PersonInfo.DataBean.BankBean?
        backId = intent.getStringExtra("raise_excessive_treatment_and_particulate_concentration_list2")

        isInPersonInfo = intent.getIntExtra("major_hazard_source_to_check_rectification_sheet_detail_entity", 0)
        personId = intent.getStringExtra("announcement_detail")
        val personName = intent.getStringExtra("get_my_attendance")
        if (isInPersonInfo == 1) {
            et_labour_service_name_name.setText(intent.getStringExtra("get_my_attendance"))
            actionBar.setMenuFunctionText("跳过")
            // Skipping forwards the same three extras to LabourServiceNamePactActivity and closes
            // this screen without saving anything.
            actionBar.setMenuFunctionClick {
                openActivity(LabourServiceNamePactActivity::class.java, Pair("announcement_detail", personId), Pair("major_hazard_source_to_check_rectification_sheet_detail_entity", isInPersonInfo), Pair("get_my_attendance", intent.getStringExtra("get_my_attendance")))
                finish()
            }
        } else {
            actionBar.setMenuFunctionText("")
        }
        ShapeUtils().setShapeBackground(et_labour_service_name_name, resources.getColor(R.color.white))
        ShapeUtils().setShapeBackground(et_labour_service_name_card_number, resources.getColor(R.color.white))
        ShapeUtils().setShapeBackground(et_labour_service_name_factory, resources.getColor(R.color.white))
        // Runs in both branches, so the name field ends up holding the Intent's name, or an empty
        // string if there is none.
        et_labour_service_name_name.setText(personName ?: "")

        // Only an existing record is fetched; with no id the form starts empty.
        if (!backId.isNullOrEmpty()) {
            httpUtils.requestDataByPost(AppUrlUtils.LABOUR_GET_BANK_INFO, mapOf("id" to backId), webSID)
        }


        // The selection starts at position 2 until the user or a loaded record changes it.
        iv_labour_service_back_spanner.setSelection(2)
        iv_labour_service_back_spanner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                type = position
            }


            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        // Popup items map by index: 0 shows the saved images starting at the first, 1 picks from
        // the gallery with request code 1, and 2 opens CameraActivity with request code 2.
        iv_labour_service_back_foreground.setOnClickListener {
            PopupWindowUtil.setAddPopupWindow(window.decorView, this, this, object : DialogFunction {
                override fun popupWindow(dialog: PopupWindow, item: Int) {

                    when (item) {
                        0 -> {
                            if (bank != null) {
                                var urls = java.util.ArrayList<String>()
                                for (split in bank.bankUrl.splitFor(",")) {
                                    urls.add(split)
                                }
                                picViewer(0, urls)
                            }
                        }
                        1 -> {
                            PopupWindowUtil.pickPhoto(this@LabourServiceNameBankActivity, 1)
                        }
                        2 -> {
                            openActivityForResult(CameraActivity::class.java, 2)
                        }
                        else -> {
                        }
                    }
                }
            }, "查看大图", "选取照片", "拍照")

        }
        // Same popup as the front image, but viewing starts at the second image and the request
        // codes are 3 and 4.
        iv_labour_service_back_background.setOnClickListener {
            PopupWindowUtil.setAddPopupWindow(window.decorView, this, this, object : DialogFunction {
                override fun popupWindow(dialog: PopupWindow, item: Int) {

                    when (item) {
                        0 -> {
                            if (bank != null) {
                                var urls = java.util.ArrayList<String>()
                                for (split in bank.bankUrl.splitFor(",")) {
                                    urls.add(split)
                                }
                                picViewer(1, urls)
                            }
                        }
                        1 -> {
                            PopupWindowUtil.pickPhoto(this@LabourServiceNameBankActivity, 3)
                        }
                        2 -> {
                            openActivityForResult(CameraActivity::class.java, 4)
                        }
                        else -> {
                        }
                    }
                }
            }, "查看大图", "选取照片", "拍照")

        }

            // Checks run in order and stop at the first failure. The card number must be at least
            // 16 characters, and the name must be filled in but is not sent.
            tv_labour_service_name_save.setOnClickListener {
                if (et_labour_service_name_card_number.text.toString().isEmpty()) {
                    toast("请填写银行卡号", this@LabourServiceNameBankActivity)
                    return@setOnClickListener
                }
                if (et_labour_service_name_factory.text.toString().isEmpty()) {
                    toast("请填写发卡机构", this@LabourServiceNameBankActivity)
                    return@setOnClickListener
                }
                if (et_labour_service_name_name.text.toString().isEmpty()) {
                    toast("请填写姓名", this@LabourServiceNameBankActivity)
                    return@setOnClickListener
                }
                if (et_labour_service_name_card_number.text.length < 16) {
                    toast("请填写正确的银行卡", this@LabourServiceNameBankActivity)
                    return@setOnClickListener
                }
                // Form values are read at save time so the upload carries what was just validated
                val map = HashMap<String, String?>()
                // The id is added only when editing an existing record.
                if (!backId.isNullOrEmpty()) {
                    map["id"] = backId
                }
                map["builderId"] = personId
                map["cardNumber"] = et_labour_service_name_card_number.text.toString()
                map["type"] = type.toString()
                map["issuer"] = et_labour_service_name_factory.text.toString()
                // The progress dialog stays up until one of handler's cases closes it.
                showDialog()
                httpUtils.requestDataByPostAndUpImage(AppUrlUtils.UP_LABOUR_SERVICE_UP_BANK_CARD, map, "file", listOf(foregroundPath, backgroundPath), webSID)
            }
    }

    /**
     * Codes 1 and 3 carry a gallery Uri, while 2 and 4 carry a file path in the "path" extra from
     * CameraActivity. Codes 1 and 2 set and upload the front image now; codes 3 and 4 only set the
     * back image for the later save.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && data != null) {
            val pickedPath = BitmapUtils.getPathByUri4kitkat(this, data.data)
            // The compressed output goes to a copy in the cache directory, so the picked image
            // itself is left as it was.
            foregroundPath = File(cacheDir, "bank_foreground.jpg").path
            BitmapUtils.compressBitmap(pickedPath, 4000, foregroundPath)
            showDialog()
            // Only the front image is sent here, with no form fields. If the reply reaches info
            // with code 200, handler case 0 fills the form from it; any other code gives case -1.
            httpUtils.requestDataByPostAndUpImage1(AppUrlUtils.LABOUR_SERVICE_UP_BANK_CARD, null, "file", mutableListOf(foregroundPath), webSID)

            iv_labour_service_back_foreground.setImageDrawable(Drawable.createFromPath(foregroundPath))
        }

        if (requestCode == 2 && data != null) {
            // Marks camera files for deletion after a successful save; compressed gallery copies
            // are not marked.
            tag = 1
            showDialog()
            foregroundPath = data.getStringExtra("path")
            httpUtils.requestDataByPostAndUpImage1(AppUrlUtils.LABOUR_SERVICE_UP_BANK_CARD, null, "file", mutableListOf(foregroundPath), webSID)

            iv_labour_service_back_foreground.setImageDrawable(Drawable.createFromPath(foregroundPath))
        }
        // Runs for every result, before the back-image branches. Codes 3 and 4 therefore still
        // show their new image, while codes 1 and 2 reset the back view to the placeholder when a
        // record id is present.
        if (!backId.isNullOrEmpty()) {
            iv_labour_service_back_background.setImageResource(R.mipmap.service_name_bank_background)

        }
        if (requestCode == 3 && data != null) {
            val pickedPath = BitmapUtils.getPathByUri4kitkat(this, data.data)
            backgroundPath = File(cacheDir, "bank_background.jpg").path
            BitmapUtils.compressBitmap(pickedPath, 4000, backgroundPath)
            iv_labour_service_back_background.setImageDrawable(Drawable.createFromPath(backgroundPath))
        }

        if (requestCode == 4 && data != null) {
            tag = 1
            backgroundPath = data.getStringExtra("path")
            iv_labour_service_back_background.setImageDrawable(Drawable.createFromPath(backgroundPath))
        }

    }

    /**
     * index picks which URL the viewer opens first: 0 for the front image, 1 for the back.
     */
    fun picViewer(index: Int, urlList: java.util.ArrayList<String>) {
        startActivity(Intent(this, PictureShowActivity::class.java).putStringArrayListExtra("slagTruckUrl", urlList).putExtra("index", index))
    }

    /**
     * Callbacks handed to httpUtils; each turns a reply into a handler message code, except
     * getData, which fills the form itself on the UI thread.
     */
    val viewGetData: ViewGetData = object : ViewGetData {
        override fun info(s: String) {
            // A reply that is not JSON, or has no code field, makes JSONObject throw here instead
            // of sending any message.
            if (JSONObject(s).getString("code") == "200") {
                bankCardInfo = Gson().fromJson(s, BankCardInfo::class.java)
                handler.sendEmptyMessage(0)
            } else {
                handler.sendEmptyMessage(-1)
            }
        }

        override fun datainfo(getdata: String) {
            if (JSONObject(getdata).getString("code") == "200") {
                handler.sendEmptyMessage(1)
            } else {
                handler.sendEmptyMessage(-2)
            }
        }

        override fun error() {
            handler.sendEmptyMessage(-3)
        }

        override fun getData(s: String) {
            val bankInfoEntity = Gson().fromJson(s, BackInfo::class.java)
            val data = bankInfoEntity.data
            runOnUiThread {
                if (data.bankUrl != null) {
                    Glide.with(this@LabourServiceNameBankActivity).load("http://" + data.bankUrl.splitFor(",")[0]).into(findViewById<ImageView>(R.id.iv_labour_service_back_foreground))
                    if (data.bankUrl.splitFor(",").size > 1) {
                        Glide.with(this@LabourServiceNameBankActivity).load("http://" + data.bankUrl.splitFor(",")[1]).into(findViewById<ImageView>(R.id.iv_labour_service_back_background))
                    }
                }
                findViewById<EditText>(R.id.et_labour_service_name_card_number).setText(if (data.cardNumber != null) data.cardNumber else "")
                findViewById<EditText>(R.id.et_labour_service_name_factory).setText(if (data.issuer != null) data.issuer else "")
                // type is stored as text; toInt throws if it is not numeric.
                if (data.type != null) {
                    findViewById<Spinner>(R.id.iv_labour_service_back_spanner).setSelection(data.type.toInt())
                }
            }

        }

    }
    /**
     * lazy delays construction until first use in initView, by which time viewGetData is set.
     */
    val httpUtils by lazy { HttpUtils(this@LabourServiceNameBankActivity, viewGetData) }
    // 0: bank info loaded, 1: upload succeeded, negative values: failures
    val handler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            // Fills the form the same way getData does, but skips an empty bankUrl and sets the
            // fields without null checks.
            0 -> {
                closeDialog()
                if (bankCardInfo.data.bankUrl != null && bankCardInfo.data.bankUrl != "") {
                    Glide.with(this).load("http://" + bankCardInfo.data.bankUrl.splitFor(",")[0]).into(findViewById<ImageView>(R.id.iv_labour_service_back_foreground))
                    if (bankCardInfo.data.bankUrl.splitFor(",").size > 1) {
                        Glide.with(this).load("http://" + bankCardInfo.data.bankUrl.splitFor(",")[1]).into(findViewById<ImageView>(R.id.iv_labour_service_back_background))
                    }

                }
                findViewById<EditText>(R.id.et_labour_service_name_card_number).setText(bankCardInfo.data.cardNumber)
                findViewById<EditText>(R.id.et_labour_service_name_factory).setText(bankCardInfo.data.issuer)
                findViewById<Spinner>(R.id.iv_labour_service_back_spanner).setSelection(bankCardInfo.data.type.toInt())
            }
            1 -> {
                closeDialog()
                toast("上传成功", this)
                // Both paths are deleted together, so a back image picked from the gallery is
                // removed too whenever the front came from the camera.
                if (tag == 1) {
                    File(foregroundPath).delete()
                    File(backgroundPath).delete()
                }
                // Inside the flow, success moves on to LabourServiceNamePactActivity; otherwise
                // result code 2 tells the caller the card was saved.
                if (isInPersonInfo == 1) {
                    openActivity(LabourServiceNamePactActivity::class.java, Pair("announcement_detail", personId), Pair("major_hazard_source_to_check_rectification_sheet_detail_entity", isInPersonInfo), Pair("get_my_attendance", intent.getStringExtra("get_my_attendance")))
                    finish()
                } else {
                    setResult(2)
                    finish()
                }
            }
            -1 -> {
                closeDialog()
                toast("识别失败", this)
            }
            -2 -> {
                closeDialog()
                toast("上传失败", this)
            }
            -3 -> {
                closeDialog()
                toast("数据格式错误", this)
            }
            else -> {
            }
        }
        // Returning false lets Handler also call its own handleMessage, which is empty since
        // Handler is not subclassed here.
        false
    })
}
