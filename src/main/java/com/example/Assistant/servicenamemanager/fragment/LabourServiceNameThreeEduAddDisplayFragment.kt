/*
 * Shows a read-only view of one training record whose id comes from the fragment arguments,
 * together with its attachment. initView disables the input fields and hides the editing controls,
 * then sends a GET request for the id. The response reaches viewGetData, which parses it into
 * threeEduDetail and posts message 0 to handler, and the handler then fills the fields. The filter
 * image shows an icon for the attachment's file type. Clicking it downloads the file to external
 * storage, or opens the file if it is already there.
 */
package com.example.Assistant.servicenamemanager.fragment

import android.annotation.SuppressLint
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.v4.util.Pair
import android.view.View
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseFragment
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.servicenamemanager.activity.ThreeEduMarkActivity
import com.example.Assistant.servicenamemanager.entity.ThreeEduDetail
import com.example.Assistant.utils.FileUtils
import com.example.Assistant.setText
import com.example.Assistant.toast
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_car_information.view.*
import java.io.File
import java.text.SimpleDateFormat

class LabourServiceNameThreeEduAddDisplayFragment : BaseFragment() {
    /**
     * The setter of this property is exposed to Java callers under the name setId.
     */
    @set:JvmName("setId")
    lateinit var id_2: String
    /**
     * This stays unset until the detail response has been parsed, so any code that reads it
     * earlier throws; the filter click handler checks isInitialized for this reason.
     */
    lateinit var threeEduDetail: ThreeEduDetail
    private val fileUtils: FileUtils = FileUtils()
    override fun setLayout(): Int {
        return R.layout.activity_car_information
    }

    val viewGetData: ViewGetData = object :
        ViewGetData {
        override fun getData(getData: String) {
            // The view is updated through the handler, not here, so the update runs on the looper
            // the handler was created with.
            threeEduDetail = Gson().fromJson<ThreeEduDetail>(getData, ThreeEduDetail::class.java)
            handler.sendEmptyMessage(0)
        }
    }

    @SuppressLint("SimpleDateFormat")
    val handler = Handler(Handler.Callback { msg: Message ->
        if (msg.what == 0) {

            threeEduDetail.data.projectTrainingdata?.let {
                it.trainingname.setText(requireView().tv_get_id_card_info_id_native_place_company)
                // The type code is treated as 1-based, so "1" selects index 0 and "3" selects
                // index 2; toInt throws if the code is not numeric.
                requireView().tv_get_id_card_info_name.setSelectedIndex(it.trainingtypecode.toInt() - 1)
                // Shows the training time in year-month-day form, for example 2020-03-05.
                SimpleDateFormat("yyyy-MM-dd").format(
                    it.trainingtime
                ).setText(requireView().tv_get_id_card_info_nation)
                it.trainingduration.setText(requireView().tv_get_id_card_info_birth)
                it.trainaddr.setText(requireView().tv_get_id_card_info_id_card_number)
                it.description.setText(requireView().tv_get_id_card_info_id_native_place)
                it.trainorg.setText(requireView().tv_get_id_card_info_address)
                it.trainer.setText(requireView().tv_get_id_card_info_sex)
            }
            threeEduDetail.data.byTrainIDResult?.let {
                // Shows how many results were returned for this training, not their contents.
                it.size.setText(requireView().tv_labour_service_name_three_edu_person_select)
            }
            if (id_2 != "") {
                if (threeEduDetail.data.projectTrainingdata != null) {
                    // The last segment after "/" is taken as the file name, so "files/2/plan.pdf"
                    // gives "plan.pdf", and getFileType chooses the icon from that name.
                    val pathParts =
                        threeEduDetail.data.projectTrainingdata.trainAtt?.split("/")
                    if (pathParts != null) {
                        if (pathParts.isNotEmpty()) {
                            requireView().filter.setImageResource(
                                fileUtils.getFileType(
                                    pathParts[pathParts.size - 1]
                                )
                            )
                        }
                    }
                }
            }
        }
        // Returning false leaves the message unconsumed, so the handler's own handleMessage still
        // runs after this callback.
        false
    })

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        requireView().tv_get_id_card_info_id_native_place_company.isEnabled = false
        requireView().tv_get_id_card_info_name.isEnabled = false
        requireView().tv_get_id_card_info_nation.isEnabled = false
        requireView().tv_get_id_card_info_birth.isEnabled = false
        requireView().tv_get_id_card_info_id_card_number.isEnabled = false
        requireView().tv_get_id_card_info_id_native_place.isEnabled = false
        requireView().tv_get_id_card_info_address.isEnabled = false
        requireView().tv_get_id_card_info_sex.isEnabled = false
        requireView().tv_labour_service_name_three_edu_file_select.visibility = View.GONE
        requireView().widget_title_icon.visibility = View.GONE
        requireView().tv_labour_service_name_three_edu_person_select.visibility = View.GONE
        requireView().tv_labour_three_edu_add_person.visibility = View.GONE
        // The detail request and every later step depend on this id.
        id_2 = arguments?.getString("id").toString()
        if (id_2 != "") {
            HttpUtils(context, viewGetData).requestByGet(
                AppUrlUtils.LABOUR_SERVICE_GET_THREE_EDU_DETAIL,
                "fid=$id_2", webSID
            )
        }
        // Opens the mark screen for the same record by passing it the current id under the key
        // "id".
        requireView().tv_labour_three_edu_white_person.setOnClickListener {
            openActivity(ThreeEduMarkActivity::class.java, Pair.create("id", id_2))
        }
        requireView().filter.setOnClickListener {
            if (!::threeEduDetail.isInitialized) return@setOnClickListener
            val pathParts = threeEduDetail.data.projectTrainingdata.trainAtt?.split("/")
            if (pathParts != null) {
                if (pathParts.isNotEmpty()) {
                    // The download target and the existence check build the same path, external
                    // storage plus "/jztech/" plus the last segment, so a second click finds the
                    // file that the first click downloaded.
                    val path: File = Environment.getExternalStorageDirectory()
                    val file =
                        File(path.absolutePath + "/jztech/" + pathParts[pathParts.size - 1])
                    if (file.exists() == false) {
                        // Shows a loading indicator and a toast that says a download is in
                        // progress before the download starts.
                        showLoading()
                        "正在下载".toast(context!!)
                        // The server's download endpoint receives the stored trainAtt value as its
                        // url query parameter, with the session id passed along.
                        fileUtils.DownloadFile(
                            context,
                            AppUrlUtils.URL + "lwbuilding_record/l/api3/fileDownload?url=" + threeEduDetail.data.projectTrainingdata.trainAtt,
                            path.absolutePath + "/jztech/" + pathParts[pathParts.size - 1],
                            webSID
                        )
                        closeLoading()
                    } else {
                        fileUtils.openPDF(file, context)
                    }
                }
            }
        }
    }

}
