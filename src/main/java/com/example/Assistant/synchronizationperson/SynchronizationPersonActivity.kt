/*
 * Shows the people still waiting to be synchronized and lets the user start a synchronization.
 * HttpUtils sends GET requests and reports results through the viewGetData callbacks. Those
 * callbacks parse the JSON into synchronizationPerson or synchronizationStatus, then post a
 * numbered message to handler, which updates the views on the thread that created it. The list
 * request runs once in initView and then every minute on scheduledThreadPool until onDestroy shuts
 * the pool down.
 */
package com.example.Assistant.synchronizationperson

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.message.BaseRecyclerAdapter
import com.example.Assistant.message.YoungSmartViewHolder
import com.example.Assistant.toast
import com.example.Assistant.utils.MoreLoginUtils
import com.example.Assistant.viewinject.ContentView
import com.google.gson.Gson

import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@ContentView(R.layout.activity_synchronization_person)
class SynchronizationPersonActivity : BaseActivity() {
    val instance: SynchronizationPersonActivity by lazy { this@SynchronizationPersonActivity }
    /**
     * Single-thread scheduler that drives the periodic list refresh. It must be shut down in
     * onDestroy, or it keeps firing requests for a finished activity.
     */
    val scheduledThreadPool: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * lazy defers construction until first use, so viewGetData, declared further down, is read
     * then rather than during field initialization.
     */
    val httpUtils: HttpUtils by lazy {
        HttpUtils(this@SynchronizationPersonActivity, viewGetData)
    }

    override fun initView() {
        showDialog()
        val rvIsNotList = findViewById<RecyclerView>(R.id.rv_synchronization_person_is_not_list)
        rvIsNotList.layoutManager = LinearLayoutManager(rvIsNotList.context)
        // 加载未下钻用工学生
        httpUtils.requestByGet(AppUrlUtils.LABOUR_SERVICE_ANALYSIS_NOT_DOWN, null, webSID)
        // Repeats the list request with 60000 ms as both the initial delay and the gap between
        // runs, so the first timed refresh follows the immediate one by a minute.
        scheduledThreadPool.scheduleWithFixedDelay(timer, 1000 * 60, 1000 * 60, TimeUnit.MILLISECONDS)

        val tvSynchronizationStart = findViewById<TextView>(R.id.tv_synchronization_person_start)
        tvSynchronizationStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Toast.makeText(
                    this@SynchronizationPersonActivity,
                    "已操作，请稍后来查看结果",
                    Toast.LENGTH_SHORT
                ).show()
                // 发送请求同步数据
                httpUtils.requestByGetInfo(AppUrlUtils.LABOUR_SERVICE_ANALYSIS_DO_DOWN, null, webSID)
            }
        })
    }

    override fun onDestroy() {
        // shutdownNow cancels the pending refresh before the activity is torn down, so no later
        // run issues a request whose result would touch destroyed views.
        scheduledThreadPool.shutdownNow()
        super.onDestroy()
    }

    /**
     * The TimerTask is used only as a Runnable for the executor, so its own cancel and scheduling
     * features play no part.
     */
    val timer = object : TimerTask() {
        override fun run() {
            // 加载未下钻用工学生
            httpUtils.requestByGet(AppUrlUtils.LABOUR_SERVICE_ANALYSIS_NOT_DOWN, null, webSID)
        }
    }

    /**
     * Replaced by the callbacks on each response and read by handler afterwards. The assignment
     * happens before the message is sent, so the handler sees the new object.
     */
    var synchronizationPerson = SynchronizationPerson()
    var synchronizationStatus = SynchronizationStatus()

    val handler =
        Handler(object : android.os.Handler.Callback {
            override fun handleMessage(message: Message?): Boolean {
                // 0 is a list response, 1 a successful sync request, -1 a parse or request error,
                // and -2 a sync request the server rejected with a message.
                when (message!!.what) {
                    0 -> {
                        closeDialog()
                        val rvIsNotList = findViewById<RecyclerView>(R.id.rv_synchronization_person_is_not_list)
                        // A fresh adapter is built on every refresh, so each one-minute reload
                        // replaces the whole list.
                        val notDownLoadPersonAdapter = object :
                            BaseRecyclerAdapter<SynchronizationPerson.DataBean.LwOrgListBean>(
                                synchronizationPerson.data.lwOrgList,
                                R.layout.item_not_down_person
                            ) {
                            override fun onBindViewHolder(
                                holder: YoungSmartViewHolder?,
                                model: SynchronizationPerson.DataBean.LwOrgListBean?,
                                position: Int
                            ) {
                                holder!!.text(R.id.tv_not_down_person, model!!.name)
                            }
                        }
                        rvIsNotList.adapter = notDownLoadPersonAdapter

                        // 将未下钻的用工学生人数显示到上方
                        val tvSynchronizationPersonLower =
                            findViewById<TextView>(R.id.tv_synchronization_person_lower)
                        tvSynchronizationPersonLower.text = String.format(
                            "剩余:%d人", synchronizationPerson.data.lwOrgList.size
                        )

                        /**
                         * 若接口返回的数据中，timeOut !=0 则表示暂时还不能再次同步数据，
                         *  此时将按钮设置为不可用，并显示剩余的等待时间
                         */
                        val tvSynchronizationStart =
                            findViewById<TextView>(R.id.tv_synchronization_person_start)
                        var startEnabled = false
                        // timeOut is treated as seconds. For example, timeOut = 5400 gives 5400 /
                        // 3600 = 1, shown as "01" hours, and 5400 % 3600 / 60 = 30 minutes, so the
                        // text reads 01 hours 30 minutes. Single digits get a leading "0"; larger
                        // values pass through as Int for %s.
                        if (synchronizationPerson.data.timeOut == 0) {
                            tvSynchronizationStart.setBackgroundResource(R.color.color_name_35A9E6)
                            startEnabled = true
                        } else {
                            tvSynchronizationStart.setBackgroundResource(R.color.color_name_999999)
                            time = synchronizationPerson.data.timeOut
                            tvSynchronizationStart.text = String.format(
                                "请注意此功能%s小时%s分钟之后才能再次使用",
                                if (time / (60 * 60) < 10) "0" + time / (60 * 60) else time / (60 * 60),
                                if (time % (60 * 60) / 60 < 10) "0" + time % (60 * 60) / 60 else time % (60 * 60) / 60)
                            startEnabled = false
                        }
                        tvSynchronizationStart.isEnabled = startEnabled
                    }
                    1 -> {
                        closeDialog()
                        // The countdown comes from the status response here, not the list
                        // response, and is formatted the same way as in case 0.
                        time = synchronizationStatus.data.timeOut
                        val tvSynchronizationStart =
                            findViewById<TextView>(R.id.tv_synchronization_person_start)
                        tvSynchronizationStart.setBackgroundResource(R.color.color_name_999999)
                        tvSynchronizationStart.isEnabled = false
                        tvSynchronizationStart.text = String.format(
                            "请注意此功能%s小时%s分钟之后才能再次使用",
                            if (time / (60 * 60) < 10) "0" + time / (60 * 60) else time / (60 * 60),
                            if (time % (60 * 60) / 60 < 10) "0" + time % (60 * 60) / 60 else time % (60 * 60) / 60)

                    }
                    -1 -> {
                        closeDialog()
                        toast("数据格式错误", instance)
                    }
                    -2 ->{
                        closeDialog()
                        toast(message.obj as String, this@SynchronizationPersonActivity)
                    }
                }
                // Returning false lets Handler also run its own handleMessage, which does nothing
                // here.
                return false
            }

        })

    /**
     * Remaining wait in seconds, set from whichever response arrived last.
     */
    var time = 0

    val viewGetData: ViewGetData = object : ViewGetData {
        override fun getData(getData: String?) {
            synchronizationPerson = Gson().fromJson(getData, SynchronizationPerson::class.java)
            handler.sendEmptyMessage(0)
        }

        override fun loginError() {
            // Gives the calling thread a message queue so moreLogin can use Looper-bound APIs.
            // Looper.loop then blocks that thread while it processes its queue.
            Looper.prepare()
            MoreLoginUtils.moreLogin(this@SynchronizationPersonActivity)
            Looper.loop()
        }

        override fun error() {
            handler.sendEmptyMessage(-1)
        }

        override fun datainfo(getdata: String) {
            synchronizationStatus = Gson().fromJson(getdata, SynchronizationStatus::class.java)
            // The code is compared as the string "200". Any other value sends the server's msg to
            // the handler as -2, and case -2 casts that msg to String for the toast.
            if (synchronizationStatus.code == "200") {
                handler.sendEmptyMessage(1)
            } else {
                val msg = handler.obtainMessage()
                msg.obj = synchronizationStatus.msg
                msg.what = -2
                handler.sendMessage(msg)
            }
        }
    }
}
