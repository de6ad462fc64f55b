/*
 * Edits an existing person's record. The activity fills a form from the PersonInfo.DataBean in its
 * intent, lets the user change person type, team or department, work type or post, the yes/no
 * flags, unit and phone, and posts the result. initView wires the radio buttons, spinner and
 * pickers to fields such as userType, isLeader, isThree, haveAgressment, classId, workId and five,
 * then starts three requests whose replies come back through the viewGetData callbacks. Those
 * callbacks fill parallel name/id lists that the pickers read by position. They report outcomes as
 * numbered messages to handler, which closes the loading dialog and then shows a toast, forces a
 * re-login or finishes with the person's id.
 */
package com.example.Assistant.servicenamemanager.activity

import android.content.Intent
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.interfaces.DialogFunction
import com.example.Assistant.modules.Application.appModule.personcollection.ClassJob
import com.example.Assistant.servicenamemanager.entity.JobType
import com.example.Assistant.servicenamemanager.entity.JobTypeAndPersonType
import com.example.Assistant.servicenamemanager.entity.PersonInfo
import com.example.Assistant.system.util.ResultCode
import com.example.Assistant.toast
import com.example.Assistant.utils.DialogUtils
import com.example.Assistant.utils.MoreLoginUtils
import com.example.Assistant.viewinject.ContentView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_add_bank_card.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@ContentView(R.layout.activity_add_bank_card)
class UpdateClassActivity : BaseActivity() {
    /**
     * code and msg hold the last reply parsed by info; msg is the text that message 11 shows.
     */
    var code: String? = null
    var msg: String? = null
    private var s: String? = null

    private var g: Int = 0
    private var h: Int = 0
    private var resultBeanList: ArrayList<String> = ArrayList()
    private var isClickClassJobData: Int = 0
    private var isGetClassJobData: Int = 0
    private lateinit var dataBeans: List<ClassJob.DataBean>

    /**
     * 班组列表
     */
    internal val groupList = ArrayList<String>()
    /**
     * Parallel to groupList, so index i in both lists is the same team. getData appends to both in
     * the same loop, and the team picker reads both with one position.
     */
    internal val groupIdList = ArrayList<String>()
    /**
     * 工作种类列表
     */
    private val workTypeList = ArrayList<String>()
    /**
     * Parallel to workTypeList and filled in step with it by datainfo. The work type picker reads
     * both lists at the same index.
     */
    private val workTypeIdList = ArrayList<String>()
    private var departmentList: ArrayList<String> = ArrayList()
    //部门列表
    private val departArray =
            arrayOf("项目管理人员组", "项目经理部", "总工办", "工程部", "商务部", "安全部", "质检部", "物资部", "技术部", "内业部", "造价部", "BIM中心"
                    , "智慧工地中心", "信息部", "党支部", "保安部", "综合办", "合同部", "财务部", "劳资部", "测量部", "机电部", "安装部")

    /**
     * jobTypeList and jobTypeIdList are parallel post names and ids. requestJobList and getInfo
     * clear both before refilling, and the post picker indexes both with one position.
     */
    private var jobTypeList = ArrayList<String>()
    private val jobTypeIdList = ArrayList<String>()
    private var httpUtils: HttpUtils? = null
    /**
     * 用户信息
     */
    private lateinit var personInfo: PersonInfo.DataBean
    private lateinit var userType: String
    private lateinit var isLeader: String  //是否是组长 1 是组长 0 不是组长
    private lateinit var isThree: String  //是否培训过三级教育 1 是 0 否
    var workId: String? = ""
    var workName: String? = ""
    var classId: String? = ""
    var initClassId: String = ""
    var className: String? = ""
    var jobName:String? = ""
    var jobId:String? = ""
    private lateinit var haveAgressment: String //是否签署入场安全协议
    var five: String = ""
    val list: List<String> = ArrayList()


    override fun initView() {
        showDialog()
        // The extra must hold a PersonInfo.DataBean, or this cast throws before any view is set
        // up.
        personInfo = intent.getSerializableExtra("raise_excessive_treatment_and_particulate_concentration_list1") as PersonInfo.DataBean
        Log.e("TAG", "initView: " + JSON.toJSONString(personInfo))
        classId = personInfo.teamId
        workId = personInfo.workId
        jobName = personInfo.jobName
        jobId = personInfo.jobId
        //选择人员类别
        if (personInfo.usertype == 1) {
            rb_fragment_put_info_select_work_type_first_select.isChecked = true
            ll_work.visibility = View.VISIBLE
            ll_department.visibility = View.GONE
            et_fragment_put_person_class_info.setText(personInfo.teamName)
            et_fragment_put_work_person_info.setText(personInfo.workName)
        } else {
            rb_fragment_put_info_select_work_type_second_select.isChecked = true
            ll_work.visibility = View.GONE
            ll_department.visibility = View.VISIBLE
            et_fragment_put_person_class_info_department.setText(personInfo.teamName)
            et_fragment_put_work_person_info_department.setText(personInfo.jobName)
        }
        userType = personInfo.usertype.toString()
        //是否是组长
        if (personInfo.isLeader == 1.toString()) {
            rb_fragment_put_info_leader_first_select.isChecked = true
        } else {
            rb_fragment_put_info_leader_second_select.isChecked = true
        }
        isLeader = personInfo.isLeader
        //是否接收过三级安全教育
        if (personInfo.threeEdu == 1.toString()) {
            rb_fragment_put_info_select_first_select.isChecked = true
        } else {
            rb_fragment_put_info_select_second_select.isChecked = true
        }
        isThree = personInfo.threeEdu
        //是否签署入场安全协议
        if (personInfo.insurance == 1) {
            rb_fragment_put_info_agreement_first_select.isChecked = true
        } else {
            rb_fragment_put_info_agreement_select_second_select.isChecked = true
        }
        haveAgressment = personInfo.insurance.toString()
        // personUnit is used as the spinner position, so it must parse as an integer within the
        // spinner's item count, or toInt or setSelection fails here.
        et_fragment_put_work_person_info_phone_five.setSelection(personInfo.personUnit.toInt())
        five = personInfo.personUnit
        et_fragment_put_work_person_info_phone.setText(personInfo.phone)
        et_fragment_put_work_person_info_phone_five.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }

                    override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                    ) {
                        five = position.toString()
                        if("2" == five){
                            requestJobList()
                        }
                    }

                }


        //人员类别
        rb_fragment_put_info_select_work_type_first_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                userType = 1.toString()
                ll_work.visibility = View.VISIBLE
                ll_department.visibility = View.GONE
            }
        }
        // The toolbar back button and onBackPressed both return RESULT_CANCELED, so the caller
        // only sees result 1 after a successful save.
        actionBar.setOnBackClickListener { v ->
            setResult(RESULT_CANCELED)
            finish()
        }

        httpUtils = HttpUtils(this, viewGetData)

        // All three loads start here after httpUtils is built with viewGetData. Their replies fill
        // the team, work type and post lists that the pickers show.
        httpUtils!!.requestByGetInfo(AppUrlUtils.GET_JOB_AND_DE_TYPE, null, webSID)
        //获取班组名称
        httpUtils!!.requestByGet(AppUrlUtils.GET_CLASS, null, webSID)
        requestJobList()
        rb_fragment_put_info_select_work_type_second_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                userType = 2.toString()
                ll_work.visibility = View.GONE
                ll_department.visibility = View.VISIBLE
            }
        }
        //班组长
        rb_fragment_put_info_leader_first_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                isLeader = 1.toString()
            }
        }

        //  0我 不是班组长
        rb_fragment_put_info_leader_second_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                isLeader = 0.toString()
            }
        }

        //是否接受过三级教育  1 我接受过三级教育
        rb_fragment_put_info_select_first_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                isThree = 1.toString()
            }
        }
        //没有接受过三级教育
        rb_fragment_put_info_select_second_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                isThree = 0.toString()
            }
        }
        //是否签署安全入场协议     1表示有
        rb_fragment_put_info_agreement_first_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                haveAgressment = 1.toString()
            }
        }

        //没有签署入场安全协议   0 表示没有
        rb_fragment_put_info_agreement_select_second_select.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                haveAgressment = 0.toString()
            }
        }

        //确定上传人员信息
        tv_make_sure_upload.setOnClickListener {
            // Validation follows the current radio choice in userType, which upData also follows.
            if (userType == "1") {
                // Validation checks the text fields, not the ids. A field pre-filled from
                // personInfo passes even if its picker was never opened.
                if (et_fragment_put_person_class_info.text.toString() == "") {
                    toast("请选择班组", this)
                    return@setOnClickListener
                }
                if (et_fragment_put_work_person_info.text.toString() == "") {
                    toast("请选择工种", this)
                    return@setOnClickListener
                }
            } else {
                if (et_fragment_put_person_class_info_department.text.toString() == "") {
                    toast("请选择部门", this)
                    return@setOnClickListener
                }
                if (et_fragment_put_work_person_info_department.text.toString() == "") {
                    toast("请选择岗位", this)
                    return@setOnClickListener
                }
            }

            // toString never returns null, so only the length decides. A ten-character entry gets
            // the phone toast and nothing is sent.
            if (et_fragment_put_work_person_info_phone.text.toString() != null && et_fragment_put_work_person_info_phone.text.toString().length == 11) {

                showDialog()
                // upData is built at click time, so it holds whatever the radio buttons and
                // pickers last set. info turns the reply into message 10 or 11.
                httpUtils!!.requestDataByPostInfo(
                        AppUrlUtils.LABOUR_SERVICE_SAVE_CLASS_INFO,
                        upData(),
                        webSID
                )
            } else {
                toast("请填写正确的手机号码", this)

            }
        }

        //点击选择班组
        iv_fragment_put_class_person_info.setOnClickListener {
            DialogUtils.setDialogThisProjectList(this, groupList, object : DialogFunction {
                override fun dialogListThisProjectList(dialog: AlertDialog, s: String, position: Int) {
                    et_fragment_put_person_class_info.setText(groupList[position])
                    // The id comes from groupIdList at the same position as the chosen name, which
                    // relies on both lists being filled together.
                    classId = groupIdList[position]
                }
            })
        }

        //选择工种
        iv_fragment_work_put_person_info.setOnClickListener {
            DialogUtils.setDialogThisProjectList(this, workTypeList, object : DialogFunction {
                override fun dialogListThisProjectList(dialog: AlertDialog, s: String, position: Int) {
                    workName = workTypeList[position]
                    workId = workTypeIdList[position]
                    et_fragment_put_work_person_info.setText(workName)

                }
            })
        }

        //选择岗位
        iv_fragment_work_put_person_info_department.setOnClickListener{
            DialogUtils.setDialogThisProjectList(this, jobTypeList, object : DialogFunction {
                override fun dialogListThisProjectList(dialog: AlertDialog, s: String, position: Int) {
                    jobName = jobTypeList[position]
                    jobId = jobTypeIdList[position]
                    et_fragment_put_work_person_info_department.setText(jobName)
                    // Picking a post clears workId, so a department record is sent with an empty
                    // workId and not the work type from before.
                    workId = ""
                }
            })
        }

        //选择部门
        iv_fragment_put_class_person_info_department.setOnClickListener {
            // The list is rebuilt from departArray on each click, so repeated clicks never show
            // duplicate departments.
            departmentList.clear()
            departmentList.addAll(departArray)
            DialogUtils.setDialogThisProjectList(this, departmentList, object : DialogFunction {
                override fun dialogListThisProjectList(dialog: AlertDialog, s: String, position: Int) {
                    et_fragment_put_person_class_info_department.setText(departmentList[position])
                    // Local department names carry no ids, so teamId is blanked. The department
                    // reaches the server only as teamName from this text field.
                    classId = ""
                }
            })
        }
    }

    fun requestJobList(){
        // Both post lists are emptied before the request. Until getInfo refills them, the post
        // picker shows an empty list.
        showDialog()
        jobTypeList.clear()
        jobTypeIdList.clear()
        val type = HashMap<String, String>()
        type["type"] = five
        httpUtils!!.requestByPost(
                AppUrlUtils.JOB_LIST,
                type,
                webSID
        )
    }

    /**
     * The callback runs closeDialog for every message. Messages 1 and -3 have no branch, so they
     * only dismiss the loading dialog. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    var handler: Handler = Handler(Handler.Callback { message ->
        closeDialog()
        when (message.what) {
            11 -> {
                closeDialog()
                Toast.makeText(this@UpdateClassActivity, msg, Toast.LENGTH_SHORT).show()
            }

            10 -> {
                //上传成功
                toast("上传成功", this)
                val intent = Intent()
                // Code 1 with the person's id tells the caller which record changed.
                intent.putExtra("id", personInfo.id)
                setResult(1, intent)
                finish()
            }
            12 -> Toast.makeText(this@UpdateClassActivity, s, Toast.LENGTH_SHORT).show()

           -2 -> MoreLoginUtils.moreLogin(this@UpdateClassActivity)
        }
        false
    })


    /**
     * Builds the form body for the save. id, insurance, phone, workName, isLeader, threeEdu,
     * usertype and personUnit are always set. teamId and workId are added only when they are
     * non-null; the department pickers leave them as empty strings, not null. For usertype "2",
     * jobName, jobId and the department text as teamName are added; otherwise teamName comes from
     * the team field.
     */
    private fun upData(): Map<String, String> {
        val updata = HashMap<String, String>()
        updata["id"] = personInfo.id

        if (classId != null)
            updata["teamId"] = classId!!
        updata["insurance"] = haveAgressment
        if (workId != null)
            updata["workId"] = workId!!
        updata["phone"] = et_fragment_put_work_person_info_phone.text.toString()
        updata["workName"] = et_fragment_put_work_person_info.text.toString()
        updata["isLeader"] = isLeader
        updata["threeEdu"] = isThree
        if ("2".equals(userType)){
            if (jobName != null)
                updata["jobName"] = jobName!!
            if (jobId != null)
                updata["jobId"] = jobId!!
            updata["teamName"] = et_fragment_put_person_class_info_department.text.toString()
        }else{
            updata["teamName"] = et_fragment_put_person_class_info.text.toString()
        }
        updata["usertype"] = userType
        updata["personUnit"] = five
        return updata
    }

    /**
     * 网络请求获取的数据
     */

    private val viewGetData = object : ViewGetData {

        override fun getData(getdata: String) {
            // Only the lookup of data is inside try. If that field is missing, o stays null, the
            // when matches nothing and no teams are added.
            val ja = JSONObject(getdata)
            var o: Any? = null
            try {
                o = ja.get("data")
            }catch (e:JSONException) {
                e.printStackTrace()
            }
            when(o){
                is JSONArray -> {
                    // Once data is known to be an array, the whole reply is parsed again with Gson
                    // as ClassJob. Each bean adds its teamName and id at the same index of the two
                    // group lists.
                    val job = Gson().fromJson<ClassJob>(getdata, object : TypeToken<ClassJob>() {

                    }.type)
                    // dataBeans is lateinit and is first set here. Reading it before a team reply
                    // has arrived would throw.
                    dataBeans =  job.data

                    for (dataBean in dataBeans) {
                        groupList.add(dataBean.teamName)
                        groupIdList.add(dataBean.id)
                    }

                }
            }
        }

        override fun datainfo(getdata: String) {
            val constructionType = Gson().fromJson<JobTypeAndPersonType>(getdata, object : TypeToken<JobTypeAndPersonType>() {

            }.type)
            // Only code "200" fills the lists. Any other code shows a failure toast, which
            // runOnUiThread posts to the main thread.
            if (constructionType.code == "200") {
                for (bean in constructionType.data) {

                    // Only entries with workType 0 are listed as work types, and each name is
                    // added with its id so the two lists stay aligned.
                    if (bean.workType == 0) {
                        workTypeList.add(bean.name)

                        workTypeIdList.add(bean.id)
                    }
                }
                // Message 1 has no case in the handler, so it only closes the loading dialog.
                handler.sendEmptyMessage(1)
            } else {
                runOnUiThread{
                    toast("获取工种列表失败",this@UpdateClassActivity)
                }
            }
        }

        override fun info(s: String) {

            val reply: JSONObject
            try {
                reply = JSONObject(s)
                // getString throws if code or msg is missing. The catch then just logs, and no
                // message is sent, so the dialog stays open.
                code = reply.getString("code")
                msg = reply.getString("msg")
                // Code 200 sends 10, which the handler treats as a successful save. Any other code
                // sends 11, which shows msg from the reply.
                if (code == "200") {
                    //上传成功
                    handler.sendEmptyMessage(10)
                } else {
                    handler.sendEmptyMessage(11)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        override fun getInfo(s: String?) {

            // The anonymous TypeReference keeps the nested generic type, so data is parsed as a
            // list of JobType and not as raw maps.
            val resultCode = JSON.parseObject<ResultCode<List<JobType>>>(s,
                    object : TypeReference<ResultCode<List<JobType>>>() {

                    })
            if (resultCode != null && "200" == resultCode.code) {
                jobTypeList.clear()
                jobTypeIdList.clear()
                val jobTypes = resultCode.data
                if (jobTypes != null && jobTypes.size > 0) {
                    for (jobType in jobTypes) {
                        // Null entries are skipped for both lists at once, so names and ids keep
                        // matching indexes.
                        if (jobType != null) {
                            jobTypeList.add(jobType.name)
                            jobTypeIdList.add(jobType.id)
                        }
                    }
                }
            }
            // -3 is sent whether or not the parse succeeded, so the loading dialog is closed even
            // when the post list stays empty.
            handler.sendEmptyMessage(-3)
        }

        override fun loginError() {

            // -2 makes the handler call MoreLoginUtils.moreLogin on the main thread.
            handler.sendEmptyMessage(-2)
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }
}
