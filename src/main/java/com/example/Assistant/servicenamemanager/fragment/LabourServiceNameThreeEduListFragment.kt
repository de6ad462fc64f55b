/*
 * Shows training records from the server in a vertical RecyclerView. Each onResume sends a GET
 * request, and the ViewGetData callback parses the JSON response into threeEdu. The callback then
 * sends message 0 to handler, which builds an adapter over threeEdu.data and attaches it. Clicking
 * a row opens LabourServiceNameThreeEduAddActivity with that record's fid. threeEdu is shared
 * between the callback and the handler, so it must be assigned before message 0 is sent.
 */
package com.example.Assistant.servicenamemanager.fragment

import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import com.example.Assistant.DisplayUtil
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseFragment
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.message.BaseRecyclerAdapter
import com.example.Assistant.message.YoungSmartViewHolder
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduAddActivity
import com.example.Assistant.servicenamemanager.entity.ThreeEdu
import com.google.gson.Gson
import kotlinx.android.synthetic.main.unit_car_listview_item.*
import java.text.SimpleDateFormat

class LabourServiceNameThreeEduListFragment : BaseFragment() {

    override fun setLayout(): Int {
        return R.layout.unit_car_listview_item
    }

    override fun initView(view: View) {
        serviceName_roster_recl_list.layoutManager = LinearLayoutManager(context)
    }

    override fun onResume() {
        super.onResume()
        // The request runs on every resume, so the list reloads when the user returns from the
        // opened activity.
        val httpUtils = HttpUtils(context, viewGetData)
        httpUtils.requestByGet(AppUrlUtils.LABOUR_SERVICE_GET_THREE_EDU, null, webSID)
    }

    /**
     * Read only after message 0, so the callback has already assigned it.
     */
    lateinit var threeEdu: ThreeEdu
    /**
     * Indexed by trainingtypecode minus one, so code "1" maps to index 0 and only codes 1 to 5
     * have an entry.
     */
    val types = arrayOf("安全教育", "入场教育", "退场教育", "技能培训", "继续教育")
    val viewGetData = object : ViewGetData {
        override fun getData(getData: String) {
            threeEdu = Gson().fromJson(getData, ThreeEdu::class.java)
            // Parsing happens in the callback, and the views are touched only in the handler's
            // callback.
            handler.sendEmptyMessage(0)
        }
    }
    val handler = Handler(Handler.Callback {
        when (it.what) {
            0 -> {
                // The response can arrive after the fragment has lost its view or context; in that
                // case nothing is bound.
                if (view == null || context == null) return@Callback false
                val dataAdapter = object : BaseRecyclerAdapter<ThreeEdu.DataBean>(
                        threeEdu.data, R.layout.item_labour_three_edu
                ) {
                    override fun onBindViewHolder(
                            holder: YoungSmartViewHolder,
                            model: ThreeEdu.DataBean,
                            position: Int
                    ) {
                        holder.text(R.id.tv_three_edu_name, model.trainingname)
                        holder.text(R.id.tv_three_edu_time, SimpleDateFormat("yyyy-MM-dd").format(model.trainingtime))
                        // For personCount 12 the text is "12\n人数", and the helper styles only "12"
                        // (offsets 0 to 2).
                        holder.text(R.id.tv_three_edu_person_number, setTextSizeAndColor1(model.personCount.toString() + "\n人数"))
                        holder.text(R.id.tv_three_edu_person, setTextSizeAndColor2(model.trainer + "\n主讲人"))
                        holder.text(R.id.tv_three_edu_type, setTextSizeAndColor2(
                                types[(model.trainingtypecode.toInt()) - 1] + "\n培训类型"
                        ))
                    }

                }
                serviceName_roster_recl_list.adapter = dataAdapter
                dataAdapter.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
                    openActivity(
                            LabourServiceNameThreeEduAddActivity::class.java,
                            android.support.v4.util.Pair.create(
                                    "id",
                                    threeEdu.data[position].fid
                            )
                    )
                })
            }
        }
        // Every message path returns false.
        false
    })

    /**
     * Sets an absolute size of 15 dp converted to px, plus the theme_blue colour, on the text
     * before the first newline.
     */
    fun setTextSizeAndColor1(s: String): SpannableString {
        val ss = SpannableString(s);
        val ass = AbsoluteSizeSpan(DisplayUtil.dip2px(context, 15f))
        ss.setSpan(ass, 0, s.indexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val colortTheme = ForegroundColorSpan(context!!.getColor(R.color.theme_blue))
        ss.setSpan(colortTheme, 0, s.indexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

    /**
     * Same as setTextSizeAndColor1, except the colour is color_333333.
     */
    fun setTextSizeAndColor2(s: String): SpannableString {
        val ss = SpannableString(s);
        val ass = AbsoluteSizeSpan(DisplayUtil.dip2px(context, 15f))
        ss.setSpan(ass, 0, s.indexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val colortTheme = ForegroundColorSpan(context!!.getColor(R.color.color_333333))
        ss.setSpan(colortTheme, 0, s.indexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }


}
