/*
 * Shows a builder's blacklist history in a list and lets the user add the builder to the blacklist
 * or remove them from it. `initView` posts a history request, and its response comes back through
 * `viewGetData.info`. That method parses the response into `notGoodHistory` and posts message 0,
 * which builds the list adapter. Add and remove requests answer through `datainfo`, which posts
 * message 1 on code "200". The handler then uses `flag` to pick the toast and flip the menu text.
 * The menu text is the only record of the current blacklist state, so it decides what the next
 * click does.
 */
package com.example.Assistant.servicenamemanager.activity

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.app.AlertDialog
import android.view.View
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.interfaces.DialogFunction
import com.example.Assistant.message.BaseRecyclerAdapter
import com.example.Assistant.message.YoungSmartViewHolder
import com.example.Assistant.servicenamemanager.entity.NotGoodHistory
import com.example.Assistant.toast
import com.example.Assistant.utils.DialogUtils
import com.example.Assistant.viewinject.ContentView
import com.google.gson.Gson
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

@ContentView(R.layout.activity_labour_service_name_credit_investigation_lib)
class LabourServiceNameCreditInvestigationLibActivity : BaseActivity() {

    /**
     * Starts empty and is replaced as a whole on each history response before message 0 is sent.
     */
    var notGoodHistory: NotGoodHistory = NotGoodHistory()

    // 1 = adding to the blacklist, 2 = removing from the blacklist
    var flag = 0

    /**
     * Responses are routed here as messages so that the views are only touched from the thread
     * that created this handler.
     */
    val handler: Handler = Handler(Handler.Callback {
        when (it.what) {
            0 -> {
                closeDialog()
                // A new adapter is built on every message 0, so the history fetched again after
                // adding to the blacklist replaces the whole list.
                val mAdapter = object : BaseRecyclerAdapter<NotGoodHistory.DataBean>(notGoodHistory.data, R.layout.item_class_and_person_manager) {
                    override fun onBindViewHolder(holder: YoungSmartViewHolder, model: NotGoodHistory.DataBean, position: Int) {
                        holder.text(R.id.tv_item_class_and_person_manager_name, model.dName)
                        holder.visible(R.id.tv_item_class_and_person_manager_create_time)
                        holder.visible(R.id.iv_cut_line)
                        // `blacklistTime` is read as epoch milliseconds and shown as a local date
                        // only; for example, 0 becomes 1970-01-01 in UTC.
                        val text = String.format("违规时间:%s", SimpleDateFormat("yyyy-MM-dd").format(Date(model.blacklistTime)))
                        holder.text(R.id.tv_item_class_and_person_manager_create_time, text)
                        holder.text(R.id.tv_item_class_and_person_manager_number, model.blacklistCause)
                    }
                }
                val recyclerView = findViewById<RecyclerView>(R.id.rv_labour_service_name_credit_investigation_lib)
                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = mAdapter
            }
            1 -> {
                closeDialog()
                // If `flag` is neither 1 nor 2, the message only closes the loading dialog.
                if (flag == 1) {
                    toast("添加成功", this)
                    actionBar.setMenuFunctionText("移除黑名单")
                } else if (flag == 2) {
                    toast("移除成功", this)
                    actionBar.setMenuFunctionText("加入黑名单")
                }
            }
        }
        false
    })


    override fun initView() {
        showDialog()
        // A state of 0 (also the default when the extra is absent) offers adding, and 1 offers
        // removal. Any other value leaves the menu text unset, so the first click falls into the
        // removal branch.
        val blacklistState = intent.getIntExtra("raise_excessive_treatment_and_particulate_concentration_list3", 0)
        if (blacklistState == 0) {
            actionBar.setMenuFunctionText("加入黑名单")
        } else if (blacklistState == 1) {
            actionBar.setMenuFunctionText("移除黑名单")
        }
        actionBar.setOnBackClickListener({
            setResult(RESULT_CANCELED)
            finish()
        })
        val utils = HttpUtils(this, viewGetData)
        // The loading dialog opened above stays up until this response arrives as message 0.
        utils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_NOT_GOOD_HISTORY, mutableMapOf(
                Pair("id", intent.getStringExtra("announcement_detail"))), webSID)
        actionBar.setMenuFunctionClick({
            // The text set at start-up or by message 1 selects the action, so a successful request
            // switches what the next click does.
            if (actionBar.menuFunctionText == "加入黑名单") {
                DialogUtils.setDialogThisProject(this, object : DialogFunction {
                    override fun dialog(view: View?, dialog: AlertDialog) {
                        val dialogWindow = dialog.window
                        val wm = windowManager
                        val d = wm.defaultDisplay
                        val p = dialogWindow.attributes
                        // Widens the dialog to 80% of the screen width, for example 864 pixels on
                        // a 1080-pixel screen.
                        p.width = (d.width * 0.8).toInt()
                        dialogWindow.attributes = p
                    }
                }, object : DialogFunction {
                    override fun dialogThisProject(dialog: AlertDialog, string: String) {
                        showDialog()
                        dialog.dismiss()
                        // The save request and the history refresh are both sent at once, without
                        // waiting for the save to finish. Their replies arrive separately through
                        // `datainfo` and `info`.
                        utils.requestDataByPostAndUpImage(AppUrlUtils.LABOUR_SERVICE_SAVE_BLACK, mutableMapOf(
                                Pair("blacklistCause", string),
                                Pair("builderId", intent.getStringExtra("announcement_detail"))
                        ), "", null, webSID)
                        utils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_NOT_GOOD_HISTORY, mutableMapOf(
                                Pair("id", intent.getStringExtra("announcement_detail"))), webSID)
                    }
                }, "加入黑名单", "请输入加入黑名单的理由", "确定", "取消")
                // Set as soon as the dialog opens, before the user confirms, so the value is
                // already 1 when the save response reaches the handler.
                flag = 1
            } else {
                // Removal sends its request straight away with no confirmation and does not fetch
                // the history again.
                flag = 2
                utils.requestDataByPostAndUpImage(AppUrlUtils.LABOUR_SERVICE_REMOVE_BLACK, mutableMapOf(
                        Pair("builderId", intent.getStringExtra("announcement_detail"))),
                        "", null, webSID)
            }
        })
    }

    val viewGetData = object : ViewGetData {
        override fun info(info: String?) {
            notGoodHistory = Gson().fromJson<NotGoodHistory>(info, NotGoodHistory::class.java)
            handler.sendEmptyMessage(0)
        }

        override fun datainfo(getdata: String?) {
            // Only code "200" posts message 1; any other code posts nothing, so no toast or menu
            // change follows.
            val code = JSONObject(getdata).getString("code")
            if (code == "200") {
                handler.sendEmptyMessage(1)
            }
        }
    }

    /**
     * Gives the system back key the same cancelled result as the action bar's back button.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }
}
