/*
 * Runs a two-step pick inside one container: a team fragment and a person fragment are both added
 * once, and choosing a team hides the first, shows the second and turns on the menu. The caller
 * registers a TransToId through setTranId; it receives the chosen id and size, then trans() when
 * the menu is tapped, just before the activity finishes.
 */
package com.example.Assistant.servicenamemanager.activity

import android.view.View

import com.example.Assistant.R
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.servicenamemanager.fragment.LabourServiceNameClassAndPersonClassSelectFragment
import com.example.Assistant.servicenamemanager.fragment.LabourServiceNameClassAndPersonPersonSelectFragment
import com.example.Assistant.viewinject.ContentView

/**
 * 选择参加培训的人员：先选班组，再在班组人员中勾选；右上角“确定”把勾选的人加入 LabourServiceUtils.personList
 */
@ContentView(R.layout.activity_labour_service_name_class_select)
class LabourServiceNameClassSelectActivity : BaseActivity() {

    interface TransToId {
        fun transToId(id: String?, size: Int)
        fun trans()
    }

    /**
     * Nullable and set from outside; if setTranId was never called the forwards are skipped and
     * the menu simply closes the screen.
     */
    private var transToId: TransToId? = null
    private val classFragment = LabourServiceNameClassAndPersonClassSelectFragment()
    private val personFragment = LabourServiceNameClassAndPersonPersonSelectFragment()

    fun setTranId(transToId: TransToId) {
        this.transToId = transToId
    }

    override fun initView() {
        classFragment.transId = object : LabourServiceNameClassAndPersonClassSelectFragment.TransId {
            override fun transId(id: String, size: Int) {
                supportFragmentManager.beginTransaction().hide(classFragment).show(personFragment).commit()
                actionBar.setMenuVisible(true)
                transToId?.transToId(id, size)
            }
        }
        actionBar.setMenuVisible(false)
        actionBar.setMenuClick(View.OnClickListener {
            transToId?.trans()
            finish()
        })
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_labour_service_name_class_select, classFragment)
            .add(R.id.fl_labour_service_name_class_select, personFragment)
            .show(classFragment).hide(personFragment)
            .commit()
    }

    override fun onBackPressed() {
        // Back from the person step returns to the team step and hides the menu again instead of
        // leaving the activity.
        if (personFragment.isVisible) {
            supportFragmentManager.beginTransaction().hide(personFragment).show(classFragment).commit()
            actionBar.setMenuVisible(false)
        } else {
            super.onBackPressed()
        }
    }
}
