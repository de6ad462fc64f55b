/*
 * Loads the people of a chosen group into a RecyclerView once the host activity passes in a group
 * id. initView registers a callback with LabourServiceNameClassSelectActivity, and its transToId
 * stores the id, shows loading and sends a GET request through httpUtils. The JSON reply reaches
 * viewGetData, which parses it with Gson and signals handler to show the list. personOfClassData
 * is written before message 0 is sent, so the handler reads the list that was just parsed.
 */
package com.example.Assistant.servicenamemanager.fragment

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.example.Assistant.R
import com.example.Assistant.UpdateDataBaseAdapter
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseFragment
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameClassSelectActivity
import com.example.Assistant.servicenamemanager.adapter.LabourServicePersonSelectAdapter
import com.example.Assistant.servicenamemanager.entity.PersonOfClass
import com.example.Assistant.utils.LabourServiceUtils
import com.google.gson.Gson

class LabourServiceNameClassAndPersonPersonSelectFragment : BaseFragment() {
    /**
     * Set only by a successful parse, and being lateinit, reading it before the first message 0
     * throws.
     */
    lateinit var personOfClassData: ArrayList<PersonOfClass.DataBean.ListBean>
    private var updateDataBaseAdapter: UpdateDataBaseAdapter? = null
    var transId: String? = null
    var pageNum = 1
    var personAdapter: LabourServicePersonSelectAdapter? = null
    val viewGetData: ViewGetData = object : ViewGetData {
        override fun getData(json: String?) {
            val poc = Gson().fromJson(json, PersonOfClass::class.java)
            // A null or unparsable list leaves the current list and adapter unchanged and only
            // hides the loading view through handler.
            if (poc?.data?.list == null) {
                handler.post { closeLoading() }
                return
            }
            personOfClassData = poc.data.list as ArrayList<PersonOfClass.DataBean.ListBean>
            handler.sendEmptyMessage(0)
        }
    }
    /**
     * Made without a Looper argument, so its callback runs on the looper of the thread that
     * constructs the fragment.
     */
    val handler = Handler(Handler.Callback {
        when (it.what) {
            0 -> {
                closeLoading()
                LabourServiceUtils.setAllSelect(personOfClassData)
                // Each load builds a new adapter over the new list instead of updating the old
                // one.
                personAdapter = LabourServicePersonSelectAdapter(context!!, personOfClassData)
                personAdapter?.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(R.id.rv_labour_service_name_person_and_class_select)
                    .adapter = personAdapter

            }
        }
        false
    })
    val httpUtils = HttpUtils(context, viewGetData)

    override fun setLayout(): Int {
        return R.layout.car_history_listview_item
    }

    override fun initView(view: View?) {
        val rv =
            requireView().findViewById<RecyclerView>(R.id.rv_labour_service_name_person_and_class_select)
        rv.layoutManager = LinearLayoutManager(rv.context)
        (activity as LabourServiceNameClassSelectActivity).setTranId(object :
            LabourServiceNameClassSelectActivity.TransToId {
            // Always asks for page 1, with size as the page size, so one request returns at most
            // size people.
            override fun transToId(id: String?, size: Int) {
                this@LabourServiceNameClassAndPersonPersonSelectFragment.transId = id
                showLoading()
                httpUtils.requestByGet(
                    AppUrlUtils.LABOUR_SERVICE_GET_PERSON_CLASS,
                    "id=" + id + "&&pageNum=" + 1 + "&&pageSize=$size",
                    webSID
                )
            }

            // Does nothing until a first load has created personAdapter.
            override fun trans() {
                personAdapter?.addAll()

            }
        })
    }

    companion object {
        var classId: String? = null
    }
}
