/*
 * Shows the person record passed in the intent on an editable form, lets the user pick a validity
 * period through two date pickers, and posts the edited fields to the card-info save endpoint.
 * initView fills the views from the PersonInfo.DataBean extra and wires two click listeners. The
 * submit listener sends its request through HttpUtils, and the response text comes back to
 * viewGetData. When that JSON has code "200", viewGetData posts message 0 to handler, which shows
 * a toast and finishes the activity.
 */
package com.example.Assistant.servicenamemanager.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Handler
import android.os.Message
import android.util.Log
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.servicenamemanager.entity.PersonInfo
import com.example.Assistant.toast
import com.example.Assistant.utils.DialogUtils
import com.example.Assistant.viewinject.ContentView
import kotlinx.android.synthetic.main.activity_update_info.*
import org.json.JSONObject

@ContentView(R.layout.activity_update_info)
class UpdateInfoActivity : BaseActivity() {

    @SuppressLint("HandlerLeak")
    val handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                0 -> {
                    toast("上传成功", this@UpdateInfoActivity)
                    finish()
                }
            }
            return false
        }

    })
    private val viewGetData = object : ViewGetData {

        override fun info(info: String) {
            Log.e("asdasd", info)
            // org.json throws if the text is not valid JSON or has no "code" key; any code other
            // than "200" leaves the screen open with no message.
            val jsonObject = JSONObject(info)
            if (jsonObject.getString("code") == "200") {
                handler.sendEmptyMessage(0)
            }
        }
    }

    override fun initView() {
        // The extra must be a PersonInfo.DataBean, because the cast throws if it is absent or of
        // another type.
        val data = intent.getSerializableExtra("raise_excessive_treatment_and_particulate_concentration_list1") as PersonInfo.DataBean
        tv_get_id_card_info_name.setText(data.getName())
        // Only gender 1 shows "男"; every other value, including 0, shows "女".
        tv_get_id_card_info_sex.setText(if (data.getGender() == 1) "男" else "女")
        tv_get_id_card_info_nation.setText(data.getNation())
        tv_get_id_card_info_birth.setText(data.getBirthdayS())
        tv_get_id_card_info_id_card_number.setText(data.getIdno())
        tv_get_id_card_info_id_native_place.setText(data.getNativePlace())
        tv_get_id_card_info_address.setText(data.getAddress())
        tv_get_id_card_info_licence_issuing_authority.setText(data.getIdissue())
        tv_get_id_card_info_effective_data.setText(data.getIdperiod())
        // Both picker listeners capture these two variables, so a start date stays stored until
        // the next start pick.
        var startTime = ""
        var endTime = ""
        // dates are built as yyyyMMdd
        tv_get_id_card_info_effective_data.setOnClickListener {
            // The first listener only stores the start date, and the second stores the end date
            // and then writes "start-end" into the field; for example, month index 2 and day 5
            // become "03" and "05".
            DialogUtils.setDateThisProjectDialog(this, DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth
                ->
                startTime = "" + year + (if (month + 1 >= 10) "" else "0") + (month + 1) + (if (dayOfMonth >= 10) "" else "0") + dayOfMonth
            },
                DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth
                    ->
                    endTime = "" + year + (if (month + 1 >= 10) "" else "0") + (month + 1) + (if (dayOfMonth >= 10) "" else "0") + dayOfMonth
                    tv_get_id_card_info_effective_data.setText(startTime + "-" + endTime)
                }

            )
        }

        val httpUtils = HttpUtils(this, viewGetData)

        tv_up_personnel_info_next.setOnClickListener {
            // The label is mapped back to a code here: "男" sends "1" and anything else sends "2".
            var gender = "2"

            if (tv_get_id_card_info_sex.text.toString() == "男") {
                gender = "1"
            }
            // Values are read from the views at click time, so the user's edits are sent, while id
            // still comes from the original extra.
            httpUtils.requestDataByPostInfo(AppUrlUtils.LABOUR_SERVICE_SAVE_CARD_INFO, mutableMapOf(
                "id" to data.getId(), "name" to tv_get_id_card_info_name.text.toString(),
                "nation" to tv_get_id_card_info_nation.text.toString(),
                "gender" to gender,
                "idno" to tv_get_id_card_info_id_card_number.text.toString(),
                "idissue" to tv_get_id_card_info_licence_issuing_authority.text.toString(),
                "address" to tv_get_id_card_info_address.text.toString(),
                "idperiod" to tv_get_id_card_info_effective_data.text.toString()
            ), webSID
            )
        }

    }
}
