/*
 * Loads one project's details over HTTP, shows them in this fragment's form fields, and keeps a
 * copy in shared static values. initView shows a loading indicator and sends a GET request with
 * viewGetData as the callback. getData parses the JSON and switches to the UI thread. There it
 * fills the text views, sets the project-type selector and stores each value in the companion
 * object. initView also registers a listener with the hosting ProjectInfoActivity, which redraws
 * the fields from those stored values.
 */
package com.example.Assistant.servicenamemanager.fragment

import android.view.View
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseFragment
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.servicenamemanager.activity.ProjectInfoActivity
import com.example.Assistant.servicenamemanager.entity.ProjectInfo
import com.example.Assistant.setText
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_car_analyze.*

class ProjectInfoFragment : BaseFragment() {
    // These values are shared by every instance, start as empty strings, and are replaced only
    // when a response carries non-null data.
    companion object {
        var projectId: String? = ""
        var entId: String? = ""
        var businessName: String? = ""
        var creditCode: String? = ""
        var wagesAccount: String? = ""
        var openBank: String? = ""
        var bankCode: String? = ""
        var projectName: String? = ""
        var projectCode: String? = ""
        var builderLicenceNum: String? = ""
        var projectCategory: String? = ""
    }

    val viewGetData = object : ViewGetData {
        override fun getData(s: String) {
            // Parsing happens before the hop to the UI thread, so only the view updates are
            // posted.
            val projectInfo = Gson().fromJson(s, ProjectInfo::class.java)
            // If the fragment has no activity, the safe call skips the whole block, including
            // closeLoading.
            activity?.runOnUiThread {
                closeLoading()
                // When data is null, loading still closes, but no field and no companion value
                // changes.
                projectInfo.data?.let { it ->
                    setText(it.businessname, tv_get_id_card_info_name)
                    setText(it.creditcode, tv_get_id_card_info_sex)
                    setText(it.wagesaccount, tv_get_id_card_info_nation)
                    setText(it.openbank, tv_get_id_card_info_birth)
                    setText(it.bankcode, tv_get_id_card_info_id_card_number)
                    setText(it.projectcode, tv_get_id_card_info_id_native_place)
                    setText(it.projectname, tv_get_id_card_info_address)
                    setText(it.entid, tv_get_id_card_info_id_native_place_company)
                    // Of the response fields, only the licence number is checked for null before
                    // it is written.
                    it.builderlicencenum?.let {
                        setText(it, tv_get_building_number)
                    }
                    // The category maps "99" to 0, "1" to 1 and "2" to 2. Any other value, or
                    // null, keeps 0, so "3" selects index 0.
                    var number: Int = 0
                    if (it.projectcategory == "99")
                        number = 0
                    else if (it.projectcategory == "1")
                        number = 1
                    else if (it.projectcategory == "2")
                        number = 2
                    ns_get_id_card_info_name.setSelectedIndex(number)  //项目类型

                    // The caching sits inside the let, so a response without data leaves the
                    // previous values in place.
                    ProjectInfoFragment.projectId = projectInfo.data.id
                    ProjectInfoFragment.entId = projectInfo.data.entid
                    ProjectInfoFragment.businessName = projectInfo.data.businessname
                    ProjectInfoFragment.creditCode = projectInfo.data.creditcode
                    ProjectInfoFragment.wagesAccount = projectInfo.data.wagesaccount
                    ProjectInfoFragment.openBank = projectInfo.data.openbank
                    ProjectInfoFragment.bankCode = projectInfo.data.bankcode
                    ProjectInfoFragment.projectName = projectInfo.data.projectname
                    ProjectInfoFragment.projectCode = projectInfo.data.projectcode
                    ProjectInfoFragment.builderLicenceNum = projectInfo.data.builderlicencenum
                    ProjectInfoFragment.projectCategory = projectInfo.data.projectcategory
                }
            }
        }

        // On failure only the loading indicator closes, and the fields keep what they showed
        // before.
        override fun error() {
            closeLoading()
        }
    }

    override fun initView(view: View) {
        showLoading()
        // The request sends no parameters, and its result reaches viewGetData.getData or
        // viewGetData.error.
        HttpUtils(context, viewGetData).requestByGet(AppUrlUtils.LABOUR_SERVICE_GET_PROJECT_INFO, null, webSID)

        //Activity跳转Fragment传值
        (activity as ProjectInfoActivity).setTransactionToFragment(object :
            ProjectInfoActivity.TransactionToFragment {
            // The fields are redrawn from the companion values, not from the projectId argument.
            // Each one is written only when it is non-null.
            override fun tran(projectId: String?) {
                val number: Int
                businessName?.let {
                    setText(it, tv_get_id_card_info_name)
                }
                creditCode?.let {
                    setText(it, tv_get_id_card_info_sex)
                }
                wagesAccount?.let {
                    setText(it, tv_get_id_card_info_nation)
                }
                openBank?.let {
                    setText(it, tv_get_id_card_info_birth)
                }
                bankCode?.let {
                    setText(it, tv_get_id_card_info_id_card_number)
                }
                projectCode?.let {
                    setText(it, tv_get_id_card_info_id_native_place)
                }
                projectName?.let {
                    setText(it, tv_get_id_card_info_address)
                }
                entId?.let {
                    setText(it, tv_get_id_card_info_id_native_place_company)
                }
                builderLicenceNum?.let {
                    setText(it, tv_get_building_number)
                }

                // Here any category other than "99" or "1", including null, selects 2. For
                // example, null gives 2 here but 0 in getData.
                if (projectCategory == "99")
                    number = 0
                else if (projectCategory == "1")
                    number = 1
                else
                    number = 2
                ns_get_id_card_info_name.setSelectedIndex(number)  //项目类型
            }
        })
    }

    // This layout supplies the synthetic view references used above.
    override fun setLayout() = R.layout.activity_car_analyze
}
