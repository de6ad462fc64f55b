/*
 * Collects a training record on a form and posts it, with an optional attachment, through
 * HttpUtils. The host activity hands the chosen file path back through its Trans callback, which
 * stores it in attachmentPath and shows an icon for the file's type. Saving first checks the form
 * fields and whether the score screen was opened. It then sends the text fields, the spinner's
 * type code and five list strings built by LabourServiceUtils.low. viewGetData handles the reply,
 * and onResume shows the size of LabourServiceUtils.personList.
 */
package com.example.Assistant.servicenamemanager.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.support.v4.util.Pair
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseFragment
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.servicenamemanager.activity.CameraActivity
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameClassSelectActivity
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduAddActivity
import com.example.Assistant.servicenamemanager.activity.ThreeEduMarkActivity
import com.example.Assistant.utils.DialogUtils
import com.example.Assistant.utils.LabourServiceUtils
import com.example.Assistant.utils.PopupWindowUtil
import com.example.Assistant.interfaces.DialogFunction
import com.example.Assistant.setText
import com.example.Assistant.toast

import org.angmarch.views.NiceSpinner
import org.angmarch.views.OnSpinnerItemSelectedListener
import org.json.JSONObject

class LabourServiceNameThreeEduAddFragment : BaseFragment() {
    override fun setLayout(): Int {
        return R.layout.activity_car_information
    }

    /**
     * Sent as trainingtypecode. It stays "1" until the spinner changes it to the one-based
     * position as text.
     */
    var type = "1"
    /**
     * An empty or null value means no attachment. Only trans sets this to a path, and the title
     * icon's click clears it.
     */
    var attachmentPath: String? = ""
    override fun initView(view: View) {
        // Becomes 1 once the score entry screen has been opened
        var whitePersonFlag = 0
        // whitePersonFlag is local to this initView call. The click lambdas below share it, so it
        // resets whenever initView runs again.
        getView()!!.let {

            it.findViewById<TextView>(R.id.tv_labour_three_edu_add_person).setOnClickListener {
                openActivity(LabourServiceNameClassSelectActivity::class.java)
            }
            // The flag is set before the score screen opens. Save refuses to post until this click
            // has happened at least once, and it does not check what was entered there.
            it.findViewById<TextView>(R.id.tv_labour_three_edu_white_person).setOnClickListener {
                whitePersonFlag = 1
                openActivity(ThreeEduMarkActivity::class.java, Pair.create("type", "1"))
            }
            it.findViewById<TextView>(R.id.tv_get_id_card_info_nation).setOnClickListener {
                // DatePickerDialog gives a zero-based month, hence month + 1. Nothing is
                // zero-padded, so month index 0 and day 5 are written as -1-5 after the year.
                DialogUtils.setDateThisProjectDialog(
                    context,
                    DatePickerDialog.OnDateSetListener { picker, year, month, day ->
                        "$year-${month + 1}-$day"
                            .setText(getView()!!.findViewById<TextView>(R.id.tv_get_id_card_info_nation))
                    })
            }
            it.findViewById<TextView>(R.id.tv_labour_service_name_three_edu_file_select)
                .setOnClickListener {
                    PopupWindowUtil.setAddPopupWindow(
                        getView(),
                        context,
                        activity,
                        object : DialogFunction {
                            // The positions follow the label order passed below: 0 is the file
                            // chooser and 1 is the camera screen. Request codes 1 and 0 tell the
                            // two results apart.
                            override fun popupWindow(dialog: PopupWindow?, position: Int) {
                                when (position) {
                                    0 -> {
                                        val intent =
                                            Intent(Intent.ACTION_GET_CONTENT).apply {
                                                addCategory(Intent.CATEGORY_OPENABLE)
                                                setType("*/*")
                                            }
                                        startActivityForResult(
                                            intent,
                                            1
                                        )
                                    }
                                    1 -> {
                                        openActivityForResult(CameraActivity::class.java, 0)
                                    }
                                }
                            }

                        },
                        "选择文件", "拍照"
                    )
                }
            (activity as LabourServiceNameThreeEduAddActivity).trans = (object :
                LabourServiceNameThreeEduAddActivity.Trans {
                // Each initView replaces the activity's trans with this object, so the path goes
                // into this fragment's attachmentPath and the icons update to match.
                override fun trans(path: String?) {
                    attachmentPath = path
                    getFileType(path)
                }
            })
            // Spinner positions start at 0, so position 2 becomes type "3".
            it.findViewById<NiceSpinner>(R.id.tv_get_id_card_info_name)
                .setOnSpinnerItemSelectedListener { parent, view, position, id ->
                    type = "${position + 1}"
                }
            // The five lists are built before validation, so they are computed even when the form
            // is rejected. Arguments 1 to 5 feed workernames, idcardnumbers, trainscores, ishgs
            // and projectWorkIds, in that order.
            it.findViewById<TextView>(R.id.tv_labour_service_name_save).setOnClickListener {
                val builder = LabourServiceUtils.low(1)
                val builder1 = LabourServiceUtils.low(2)
                val builder2 = LabourServiceUtils.low(3)
                val builder3 = LabourServiceUtils.low(4)
                val builder4 = LabourServiceUtils.low(5)

                // Six fields must be non-empty. The field sent as trainer
                // (tv_get_id_card_info_sex) is not checked and can be posted empty.
                if (getView()!!.findViewById<TextView>(R.id.tv_get_id_card_info_nation).text.toString() != "" &&
                    getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_birth).text.toString() != "" &&
                    getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place_company).text.toString() != "" &&
                    getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_address).text.toString() != "" &&
                    getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_card_number).text.toString() != "" &&
                    getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place).text.toString() != ""
                ) {
                    if (whitePersonFlag == 1) {
                        // The loading indicator opened here is closed only in viewGetData, on
                        // success, on a non-200 code, or on error.
                        showLoading()
                        // The "files" key and the path list are sent only when attachmentPath is
                        // non-empty. Otherwise both are null and no attachment is uploaded.
                        HttpUtils(
                            context,
                            viewGetData
                        )
                            .requestDataByPostAndUpImage(
                                AppUrlUtils.LABOUR_SERVICE_ADD_THREE_EDU,
                                mapOf(
                                    "trainingtime" to getView()!!.findViewById<TextView>(R.id.tv_get_id_card_info_nation).text.toString(),
                                    "trainingduration" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_birth).text.toString(),
                                    "trainingname" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place_company).text.toString(),
                                    "trainingtypecode" to type,
                                    "trainer" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_sex).text.toString(),
                                    "trainorg" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_address).text.toString(),
                                    "trainaddr" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_card_number).text.toString(),
                                    "description" to getView()!!.findViewById<EditText>(R.id.tv_get_id_card_info_id_native_place).text.toString(),
                                    "workernames" to builder.toString(),
                                    "idcardnumbers" to builder1.toString(),
                                    "trainscores" to builder2.toString(),
                                    "ishgs" to builder3.toString(),
                                    "projectWorkIds" to builder4.toString()
                                ),
                                if (attachmentPath != null && attachmentPath!!.isNotEmpty()) "files" else null,
                                if (attachmentPath != null && attachmentPath!!.isNotEmpty()) mutableListOf(attachmentPath) else null,
                                webSID
                            )
                    } else {
                        "请添加人员成绩".toast(context!!)
                    }

                } else {
                    "信息请填写完成".toast(context!!)
                }


            }
            it.findViewById<ImageView>(R.id.widget_title_icon).setOnClickListener {
                // Clearing attachmentPath drops the attachment from the next save. Both icons are
                // hidden to match.
                attachmentPath = ""
                getView()!!.findViewById<ImageView>(R.id.widget_title_icon).visibility = View.GONE
                getView()!!.findViewById<ImageView>(R.id.filter).visibility = View.GONE
            }
        }


    }

    /**
     * The title icon becomes visible before the null check, so a null path still shows it while
     * the type icon keeps its previous image.
     */
    private fun getFileType(file: String?) {
        getView()!!.findViewById<ImageView>(R.id.widget_title_icon).visibility = View.VISIBLE
        if (file == null) return
        // The extension is the text after the last dot, in upper case. For example, "scan.v2.pdf"
        // splits into [scan, v2, pdf] and picks the PDF icon. A name with no dot is matched as a
        // whole. "EXCEL" and "CAD" match only those literal extensions, so ".xls" falls to the
        // default icon.
        when (file.split(Regex("""\.""")).get(file.split(Regex("""\.""")).size - 1)
            .toUpperCase()) {
            "MP3", "M4A", "WAV", "AMR", "AWB", "WMA", "MID", "XMF", "RTTTL", "SMF", "IMY",
            "MP4", "M4V", "3GP", "3GPP", "3G2", "3GPP2", "WMV",
            "M3U", "PLS"
            -> getView()!!.findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_mp4)
            "JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP" -> getView()!!
                .findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_photo)
            "DOC", "DOCX" -> getView()!!.findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_word)
            "PDF" -> getView()!!.findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_pdf)
            "PPT" -> getView()!!.findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_ppt)
            "EXCEL" -> getView()!!.findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_excel)
            "CAD" -> getView()!!.findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_cad)
            "TEXT", "TXT" -> getView()!!.findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_txt)
            else -> getView()!!.findViewById<ImageView>(R.id.filter)
                .setImageResource(R.mipmap.tech_qita)

        }
    }

    /**
     * Every reply path hides the loading indicator on the UI thread through runOnUiThread. A
     * non-200 code closes it without a message.
     */
    val viewGetData: ViewGetData = object : ViewGetData {
        override fun datainfo(data: String) {
            // The reply is parsed as JSON and its "code" is compared as a string. Only "200"
            // counts as success.
            if (JSONObject(data).getString("code") == "200") {
                activity?.runOnUiThread {
                    closeLoading()
                    "上传成功".toast(context!!)
                    // finish() runs before the clear, and both run in the same runnable. Clearing
                    // personList means the next form starts with no persons selected.
                    activity?.finish()
                    LabourServiceUtils.personList.clear()
                }
            } else {
                activity?.runOnUiThread {
                    closeLoading()
                }
            }


        }

        // On failure the indicator is closed and nothing is shown, so the form stays filled in and
        // save can be tried again.
        override fun error() {
            activity?.runOnUiThread {
                closeLoading()
            }
        }
    }

    /**
     * onResume runs again when the person selection screen closes, so the count shown here is
     * current. For example, three selected persons show as 3.
     */
    override fun onResume() {
        super.onResume()
        "已选择${LabourServiceUtils.personList.size}"
            .setText(getView()!!.findViewById<TextView>(R.id.tv_labour_service_name_three_edu_person_select))
    }

}
