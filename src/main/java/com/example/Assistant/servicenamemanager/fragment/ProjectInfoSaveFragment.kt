/*
 * Edits and saves one project record, posting the field values to the save endpoint and mirroring
 * what was saved into the shared fields of ProjectInfoFragment. The host ProjectInfoActivity
 * drives it through the TransactionToFragment callback registered in initView: a null id is
 * ignored, "-2" refills the form from those shared fields, "-1" saves a new record, and any other
 * id saves with that id. The reply comes back through viewGetData, which on code "200" copies the
 * form into ProjectInfoFragment and then notifies the host through tranToActivity. The spinner's
 * chosen category is kept in number between selection, refill and save.
 */
package com.example.Assistant.servicenamemanager.fragment

import android.view.View
import android.widget.EditText
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseFragment
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.servicenamemanager.activity.ProjectInfoActivity
import com.example.Assistant.setText
import com.example.Assistant.toast
import org.angmarch.views.NiceSpinner
import org.json.JSONObject

class ProjectInfoSaveFragment : BaseFragment() {
    /**
     * Must be set through setTranToActivity before a save succeeds, because the success branch of
     * viewGetData calls tran() on it and a lateinit property that was never assigned throws when
     * read.
     */
    lateinit var tranToActivity: TranToActivity

    /**
     * The form reuses the R.layout.activity_car_analyze layout, so the ids below keep their own
     * names even though the values stored in them differ.
     */
    override fun setLayout() = R.layout.activity_car_analyze
    /**
     * Category code sent as "projectcategory": 99 while the spinner is at index 0, otherwise the
     * spinner index itself, so index 2 sends "2".
     */
    var number = 99
    override fun initView(view: View) {

        // Each field is enabled here, so the values the layout holds can be edited before they are
        // collected for saving.
        getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place_company).run {
            isEnabled = true
        }
        getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_name).run {
            isEnabled = true
        }
        getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_sex).run {
            isEnabled = true
        }
        getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_nation).run {
            isEnabled = true
        }
        getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_birth).run {
            isEnabled = true
        }
        getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_card_number).run {
            isEnabled = true
        }
        getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place).run {
            isEnabled = true
        }
        getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_address).run {
            isEnabled = true
        }
        getView()!!.findViewById<NiceSpinner>(R.id.ns_get_id_card_info_name).run {
            isEnabled = true
        }
        getView()!!.findViewById<EditText>(R.id.tv_get_building_number).run {
            isEnabled = true
        }

        // Maps spinner positions to category codes: position 0 becomes 99, while positions 1 and 2
        // are kept as they are.
        getView()!!.findViewById<NiceSpinner>(R.id.ns_get_id_card_info_name)
            .setOnSpinnerItemSelectedListener { parent, view, position, id ->
            number = if (position == 0) {
                99
            } else {
                position
            }
        }

        (activity as ProjectInfoActivity).setTransactionToFragment(object : ProjectInfoActivity.TransactionToFragment {
            override fun tran(projectId: String?) {
                // A null id does nothing at all: no refill, no loading indicator and no request.
                if (projectId == null) return
                // "-2" only restores the form from the last values held in ProjectInfoFragment and
                // sends nothing to the server.
                if (projectId == "-2") {
                    // 回填已保存的项目信息
                    1.let {
                        // A null stored value is skipped by the safe call, so that field keeps
                        // whatever it showed before; each non-null value is passed together with
                        // its matching EditText to the project's setText extension.
                        ProjectInfoFragment.businessName?.let {
                            it.setText(getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_name))
                        }
                        ProjectInfoFragment.creditCode?.let {
                            it.setText(getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_sex))
                        }
                        ProjectInfoFragment.wagesAccount?.let {
                            it.setText(getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_nation))
                        }
                        ProjectInfoFragment.openBank?.let {
                            it.setText(getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_birth))
                        }
                        ProjectInfoFragment.bankCode?.let {
                            it.setText(getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_card_number))
                        }
                        ProjectInfoFragment.projectCode?.let {
                            it.setText(getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place))
                        }
                        ProjectInfoFragment.projectName?.let {
                            it.setText(getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_address))
                        }
                        ProjectInfoFragment.entId?.let {
                            it.setText(
                                getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place_company)
                            )
                        }
                        ProjectInfoFragment.builderLicenceNum?.let {
                            it.setText(getView()!!.findViewById<EditText>(R.id.tv_get_building_number))
                        }
                        // This local number shadows the field and holds a spinner index, not a
                        // category code: "99" gives 0, "1" gives 1, and any other value, including
                        // null, gives 2.
                        val number = if (ProjectInfoFragment.projectCategory == "99") {
                            0
                        } else {
                            if (ProjectInfoFragment.projectCategory == "1") {
                                1
                            } else {
                                2
                            }
                        }
                        getView()!!.findViewById<NiceSpinner>(R.id.ns_get_id_card_info_name)
                            .setSelectedIndex(number)
                        // Turns the index back into the code the spinner listener would have
                        // produced, so index 0 stores 99 and index 2 stores 2. A save right after
                        // a refill therefore sends the same category without the user touching the
                        // spinner.
                        this@ProjectInfoSaveFragment.number = if (number == 0) 99 else number

                    }
                } else {
                    // The loading indicator stays up until viewGetData receives either info or
                    // error, and both of those paths call closeLoading.
                    showLoading()
                    // "-1" creates a new record, so the request map carries no "id" key. Apart
                    // from that it is built exactly like the update request below.
                    if (projectId == "-1") {
                        // 新建项目信息  保存
                        HttpUtils(getContext()!!, viewGetData).requestDataByPost(
                            AppUrlUtils.LABOUR_SERVICE_SAVE_PROJECT_INFO,
                            mapOf(
                                "entid" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place_company).text.toString(),
                                "businessname" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_name).text.toString(),
                                "creditcode" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_sex).text.toString(),
                                "wagesaccount" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_nation).text.toString(),
                                "openbank" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_birth).text.toString(),
                                "bankcode" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_card_number).text.toString(),
                                "projectcode" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place).text.toString(),
                                "projectname" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_address).text.toString(),
                                "builderlicencenum" to getView()!!.findViewById<EditText>(R.id.tv_get_building_number).text.toString(),
                                "projectcategory" to number.toString()
                            ), webSID
                        )
                    } else {
                        // Any other id updates an existing record by adding it under "id". The
                        // form fields and the category go out under the same keys as in a new
                        // save.
                        HttpUtils(getContext()!!, viewGetData).requestDataByPost(
                            AppUrlUtils.LABOUR_SERVICE_SAVE_PROJECT_INFO,
                            mapOf(
                                "id" to projectId,
                                "entid" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place_company).text.toString(),
                                "businessname" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_name).text.toString(),
                                "creditcode" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_sex).text.toString(),
                                "wagesaccount" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_nation).text.toString(),
                                "openbank" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_birth).text.toString(),
                                "bankcode" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_card_number).text.toString(),
                                "projectcode" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place).text.toString(),
                                "projectname" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_address).text.toString(),
                                "builderlicencenum" to getView()!!.findViewById<EditText>(R.id.tv_get_building_number).text.toString(),
                                "projectcategory" to number.toString()
                            ), webSID
                        )
                    }
                }
            }

        })

    }

    /**
     * Receives the reply of both save requests. A new save and an update are handled the same way.
     */
    val viewGetData = object : ViewGetData {
        override fun info(dataInfo: String) {
            // The reply is parsed before the work is handed to the UI thread, so this line runs on
            // the thread that delivered the reply.
            val jsonObject = JSONObject(dataInfo)
            // The reply comes on OkHttp's thread; the toast, the views and the host are handled on
            // the UI thread (nothing runs when the fragment has no activity).
            activity?.runOnUiThread {
            closeLoading()
            // "code" is read and compared as a string, so only the exact text "200" counts as
            // success. Every other value shows the failure toast, and the shared fields stay as
            // they were.
            if (jsonObject.getString("code") == "200") {
                jsonObject.getString("msg").toast(getContext()!!)
                // After a successful save, each field is copied back into ProjectInfoFragment. A
                // later "-2" refill then shows exactly what was saved, not what was loaded
                // earlier.
                ProjectInfoFragment.entId =
                    view!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place_company).text.toString()
                ProjectInfoFragment.businessName =
                    view!!.findViewById<EditText>(R.id.tv_get_id_card_info_name).text.toString()
                ProjectInfoFragment.creditCode =
                    view!!.findViewById<EditText>(R.id.tv_get_id_card_info_sex).text.toString()
                ProjectInfoFragment.wagesAccount =
                    view!!.findViewById<EditText>(R.id.tv_get_id_card_info_nation).text.toString()
                ProjectInfoFragment.openBank =
                    view!!.findViewById<EditText>(R.id.tv_get_id_card_info_birth).text.toString()
                ProjectInfoFragment.bankCode =
                    view!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_card_number).text.toString()
                ProjectInfoFragment.projectCode =
                    view!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place).text.toString()
                ProjectInfoFragment.projectName =
                    view!!.findViewById<EditText>(R.id.tv_get_id_card_info_address).text.toString()
                ProjectInfoFragment.builderLicenceNum =
                    view!!.findViewById<EditText>(R.id.tv_get_building_number).text.toString()
                // The category code is stored as text, for example 99 becomes "99". The refill
                // branch then reads "99" back as spinner index 0.
                ProjectInfoFragment.projectCategory = number.toString()
                // The host is notified only after the shared fields have been updated, so anything
                // it reads in tran() already holds the saved values.
                tranToActivity.tran()

            } else {
                "上传失败".toast(getContext()!!)
            }
            }
        }

        // A failed request also dismisses the loading indicator. It shows a format-error toast and
        // leaves the form and the shared fields unchanged.
        override fun error() {
            activity?.runOnUiThread {
                closeLoading()
                "数据格式错误".toast(getContext()!!)

            }
        }
    }

    /**
     * Lets the host react after a save succeeds.
     */
    // ProjectInfoActivity 以 setTranToActivity(...) 登记
    @JvmName("assignTranToActivity")
    fun setTranToActivity(tranToActivity: TranToActivity) {
        // The JvmName above is needed because the var property already generates a JVM setter
        // named setTranToActivity with the same parameter type. Two members with the same JVM
        // signature would clash.
        this.tranToActivity = tranToActivity
    }

    /**
     * This is the callback the host implements to learn that a save finished with code "200". It
     * is not called for failed saves or request errors.
     */
    interface TranToActivity {
        fun tran()
    }
}
