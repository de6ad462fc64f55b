/*
 * Lists people with a training score and a pass flag in a RecyclerView, and four buttons set every
 * row at once through the adapter. With an "id" extra it fetches a detail record over HTTP, maps
 * each byTrainIDResult entry to a PersonOfClass list item and builds the adapter on the main
 * thread. Without one it shows LabourServiceUtils.personList right away. A "type" extra of "1"
 * shows the menu button, which closes the screen.
 */
package com.example.Assistant.servicenamemanager.activity

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.servicenamemanager.adapter.LabourServiceNameThreeEduPersonSelectAdapter
import com.example.Assistant.servicenamemanager.entity.PersonOfClass
import com.example.Assistant.servicenamemanager.entity.ThreeEduDetail
import com.example.Assistant.utils.LabourServiceUtils
import com.example.Assistant.viewinject.ContentView
import com.google.gson.Gson

@ContentView(R.layout.fragment_car_week)
class ThreeEduMarkActivity: BaseActivity() {

    /**
     * Assigned in initView when there is no id, and otherwise on the UI thread after the response
     * has been parsed. Reading it before then throws.
     */
    lateinit var personAdapter: LabourServiceNameThreeEduPersonSelectAdapter
    /**
     * This is the callback given to HttpUtils. getData receives the response body as a JSON string
     * and parses it with Gson into ThreeEduDetail.
     */
    private val viewGetData = object : ViewGetData {
        override fun getData(s: String?) {
            val gson = Gson()

            val threeEduDetail = gson.fromJson(s, ThreeEduDetail::class.java)

            // Parsing and mapping run on the thread that calls getData. For example, an entry with
            // trainscore 90 becomes a ListBean holding the string "90", and ishg is turned into a
            // string the same way.
            val list = arrayListOf<PersonOfClass.DataBean.ListBean>()
            for (byTrainIDResultBean in threeEduDetail.data.byTrainIDResult) {
                list.add(
                    PersonOfClass.DataBean.ListBean(
                        byTrainIDResultBean.userId,
                        byTrainIDResultBean.workername,
                        byTrainIDResultBean.idcardnumber,
                        byTrainIDResultBean.trainscore.toString(),
                        byTrainIDResultBean.ishg.toString()
                    )
                )
            }

            // Only the view work is posted to the main thread. closeDialog ends the loading dialog
            // that initView opened before the request.
            runOnUiThread(object : Runnable {
                override fun run() {
                    closeDialog()
                    val rv = findViewById<RecyclerView>(R.id.rv_three_mark)
                    val manager = LinearLayoutManager(this@ThreeEduMarkActivity)
                    rv.layoutManager = manager

                    // This path passes true as the third argument, while the local-list path
                    // passes false.
                    personAdapter = LabourServiceNameThreeEduPersonSelectAdapter(list, this@ThreeEduMarkActivity, true)
                    rv.adapter = personAdapter
                }
            })
        }
    }
    override fun initView() {
        // getStringExtra returns null for a missing extra. A null type fails the "1" check, so the
        // menu button stays hidden.
        val type = intent.getStringExtra("type")
        val fid = intent.getStringExtra("id")
        if (type == "1") {
            actionBar.setMenuFunctionVisible(true)
            actionBar.setMenuFunctionClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }

        if(fid != null) {
            // When an id is given, rl_mark is hidden before the request starts.
            val rl_mark = findViewById<RelativeLayout>(R.id.rl_mark)
            rl_mark.visibility = View.GONE
            showDialog()
            // Sends the query string "fid=<id>" together with webSID from BaseActivity; the reply
            // goes to viewGetData.
            HttpUtils(this, viewGetData).requestByGet(AppUrlUtils.LABOUR_SERVICE_GET_THREE_EDU_DETAIL, "fid=$fid", webSID)
        } else {
            val rv = findViewById<RecyclerView>(R.id.rv_three_mark)
            val manager = LinearLayoutManager(this)
            rv.layoutManager = manager

            // Without an id there is no request and no dialog, and the rows come from the shared
            // LabourServiceUtils.personList.
            personAdapter = LabourServiceNameThreeEduPersonSelectAdapter(LabourServiceUtils.personList, this, false)
            rv.adapter = personAdapter
        }

        // personAdapter must be assigned before any of these buttons is pressed. With an id that
        // happens only after the response has been parsed.
        val tv_update_to_all_full = findViewById<TextView>(R.id.tv_update_to_all_full)
        tv_update_to_all_full.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each of the four buttons makes exactly one bulk call on whichever adapter is
                // current when it is pressed.
                personAdapter.updateToAllFull()
            }
        })
        val tv_update_to_all_zero =  findViewById<TextView>(R.id.tv_update_to_all_zero)
        tv_update_to_all_zero.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                personAdapter.updateToAllZero()
            }
        })
        val tv_update_to_all_not_pass =  findViewById<TextView>(R.id.tv_update_to_all_not_pass)
        tv_update_to_all_not_pass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                personAdapter.updateToAllNot()
            }
        })
        val tv_update_to_all_pass =  findViewById<TextView>(R.id.tv_update_to_all_pass)
        tv_update_to_all_pass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                personAdapter.updateToAllPass()
            }
        })
    }
}
