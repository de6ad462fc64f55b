/*
 * Shows a paged list of teams fetched over HTTP and passes the tapped team's id and head count to
 * a host through TransId. initView sends the first request and adds a scroll listener that asks
 * for more pages. Each reply reaches viewGetData, which parses it with Gson and posts message 0, 1
 * or -1 to the handler. On message 0 the handler builds the adapter the first time and appends
 * rows later, using loadState LOADING to tell the two cases apart. The host must assign transId
 * before any row is tapped.
 */
package com.example.Assistant.servicenamemanager.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.example.Assistant.DisplayUtil
import com.example.Assistant.R
import com.example.Assistant.UpdateDataBaseAdapter
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseFragment
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.message.BaseRecyclerAdapter
import com.example.Assistant.message.LoadMoreLisenterner
import com.example.Assistant.message.YoungSmartViewHolder
import com.example.Assistant.servicenamemanager.entity.ClassAndPerson
import com.example.Assistant.utils.MoreLoginUtils
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date

class LabourServiceNameClassAndPersonClassSelectFragment : BaseFragment() {
    var updateDataBaseAdapter: UpdateDataBaseAdapter? = null
    /**
     * Last page number asked for; each load-more increments it before use, so the first scroll
     * request sends pageNum=1 and the next sends pageNum=2.
     */
    private var page = 0
    /**
     * getData writes both fields just before posting message 0 and the handler reads them;
     * classAndPersons fills the adapter only when it is first built.
     */
    lateinit var classAndPerson: ClassAndPerson
    lateinit var classAndPersons: List<ClassAndPerson.DataBean.ListBean>
    /**
     * Handles every message on the handler's thread and returns false in each case.
     */
    @SuppressLint("HandlerLeak")
    private val handler = Handler(Handler.Callback { msg ->
        when (msg!!.what) {
            0 -> {
                closeLoading()
                // A pending load-more means the adapter already exists, so the new page is
                // appended instead of replacing the list; LOADING_COMPLETE lets the scroll
                // listener ask for a page again.
                if ((updateDataBaseAdapter != null) && (updateDataBaseAdapter!!.loadState == updateDataBaseAdapter!!.LOADING)) {
                    updateDataBaseAdapter!!.loadMores(classAndPerson.data.list)
                    updateDataBaseAdapter!!.setLoadState(updateDataBaseAdapter!!.LOADING_COMPLETE)
                    return@Callback false
                }
                // First-reply path: the rows go into a BaseRecyclerAdapter, which is then wrapped
                // by UpdateDataBaseAdapter, the holder of the loading state.
                val adapter = object : BaseRecyclerAdapter<ClassAndPerson.DataBean.ListBean>(classAndPersons, R.layout.item_class_and_person_manager) {
                    override fun onBindViewHolder(holder: YoungSmartViewHolder, model: ClassAndPerson.DataBean.ListBean?, position: Int) {
                        holder.text(R.id.tv_item_class_and_person_manager_name, model?.teamName)
                        holder.visible(R.id.tv_item_class_and_person_manager_create_time)
                        holder.visible(R.id.iv_cut_line)
                        holder.gone(R.id.bpv_progress)
                        holder.gone(R.id.tv_att_p)
                        // createTime is made into a Date and printed as yyyy-MM-dd; a null
                        // createTime throws here through the !!.
                        holder.text(R.id.tv_item_class_and_person_manager_create_time, String.format("创建时间:%s", SimpleDateFormat("yyyy-MM-dd").format(Date(model?.createTime!!))))
                        // The count goes before a newline so that setTextSizeAndColor1 styles only
                        // that first line; for "12\n…" characters 0 to 2 get the span.
                        holder.text(R.id.tv_item_class_and_person_manager_number, setTextSizeAndColor1(String.format("%s\n总人数", model!!.counts)))
                        holder.text(R.id.tv_item_class_and_person_manager_contra, setTextSizeAndColor2(String.format("%s\n负责人", model.teamLeader)))
                    }
                }
                updateDataBaseAdapter = UpdateDataBaseAdapter(adapter)
                view!!.findViewById<RecyclerView>(R.id.rv_labour_service_name_person_and_class_select)!!.adapter = updateDataBaseAdapter
                adapter.setOnItemClickListener { parent, view, position, id ->
                    val row = updateDataBaseAdapter!!.getAllData<ClassAndPerson.DataBean.ListBean>()[position]
                    transId.transId(row.id, row.counts)
                }
                view!!.findViewById<RecyclerView>(R.id.rv_labour_service_name_person_and_class_select)!!.isEnabled = true
            }
            1 -> {
                closeLoading()
                // A reply without data only ends a pending load-more, so scrolling can start a new
                // request.
                if ((updateDataBaseAdapter != null) && (updateDataBaseAdapter!!.loadState == updateDataBaseAdapter!!.LOADING)) {
                    updateDataBaseAdapter!!.setLoadState(updateDataBaseAdapter!!.LOADING_COMPLETE)
                }
            }
            -1 -> MoreLoginUtils.moreLogin(context)
        }


        return@Callback false
    })

    /**
     * Must be set by the host before a row is clicked, or the lateinit access throws.
     */
    lateinit var transId: LabourServiceNameClassAndPersonClassSelectFragment.TransId

    interface TransId {
        fun transId(id: String, size: Int)
    }


    override fun initView(view: View) {
        val httpUtils = HttpUtils(context, viewGetData)
        // The first request sends pageSize=0 with webSID; its reply arrives in
        // viewGetData.getData.
        httpUtils.requestByGet(AppUrlUtils.DELETE_CLASS_JOB_AND_PERSON_NUMBER, "pageSize=" + 0, webSID)
        showLoading()
        this.view!!.findViewById<RecyclerView>(R.id.rv_labour_service_name_person_and_class_select)!!.layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(R.id.rv_labour_service_name_person_and_class_select)!!.addOnScrollListener(object : LoadMoreLisenterner() {
            override fun onLoadMore() {
                // LOADING is set before the request so that the resulting message 0 appends rows
                // rather than rebuilding the adapter.
                updateDataBaseAdapter!!.setLoadState(updateDataBaseAdapter!!.LOADING)
                httpUtils.requestByGet(AppUrlUtils.DELETE_CLASS_JOB_AND_PERSON_NUMBER, "pageSize=10&&pageNum=" + ++page, webSID)
            }
        })
    }

    private val viewGetData: ViewGetData = object : ViewGetData {

        override fun loginError() {
            handler.sendEmptyMessage(-1)
        }

        // Parsing happens here, but view work is posted as message 0 so it runs in the handler
        // callback. When the response has no data, message 1 only ends the loading state.
        override fun getData(data: String) {
            // Each reply replaces classAndPerson; the append branch reads
            // classAndPerson.data.list, so it always takes the latest page.
            classAndPerson = Gson().fromJson(data, ClassAndPerson::class.java)

            if (classAndPerson.data != null) {
                classAndPersons = classAndPerson.data.list
                handler.sendEmptyMessage(0)
            } else {
                handler.sendEmptyMessage(1)
            }
        }
    }

    /**
     * Gives the text before the first newline a size of 20dp and the rgb_88_170_254 colour,
     * leaving the rest as it is; its caller's format always includes the newline.
     */
    @SuppressLint("ResourceAsColor")
    fun setTextSizeAndColor1(data: String): SpannableString {
        val span = SpannableString(data)
        val absoluteSizeSpan = AbsoluteSizeSpan(DisplayUtil.dip2px(context, 20f))
        val foregroundColorSpan = ForegroundColorSpan(context!!.getColor(R.color.rgb_88_170_254))
        span.setSpan(absoluteSizeSpan, 0, data.indexOf("\n"), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(foregroundColorSpan, 0, data.indexOf("\n"), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return span
    }

    /**
     * Works like setTextSizeAndColor1 but uses 15dp and color_333333; it styles the team leader
     * line.
     */
    fun setTextSizeAndColor2(data: String): SpannableString {
        val span = SpannableString(data)
        val absoluteSizeSpan = AbsoluteSizeSpan(DisplayUtil.dip2px(context, 15f))
        val foregroundColorSpan = ForegroundColorSpan(context!!.getColor(R.color.color_333333))
        span.setSpan(absoluteSizeSpan, 0, data.indexOf("\n"), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        span.setSpan(foregroundColorSpan, 0, data.indexOf("\n"), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return span
    }

    /**
     * Layout id that BaseFragment is given for this fragment.
     */
    override fun setLayout(): Int {
        return R.layout.car_history_listview_item
    }
}
