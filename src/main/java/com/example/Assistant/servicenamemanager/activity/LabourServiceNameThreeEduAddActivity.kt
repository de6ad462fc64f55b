/*
 * Shows either a display fragment for an existing record or an empty add fragment, chosen by the
 * "id" extra. File picks returned to this activity are turned into paths and handed to trans,
 * which must be assigned before any result arrives. On destroy it clears the shared
 * LabourServiceUtils.personList.
 */
package com.example.Assistant.servicenamemanager.activity

import android.content.Intent
import android.os.Bundle

import com.example.Assistant.R
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.servicenamemanager.fragment.LabourServiceNameThreeEduAddDisplayFragment
import com.example.Assistant.servicenamemanager.fragment.LabourServiceNameThreeEduAddFragment
import com.example.Assistant.utils.LabourServiceUtils
import com.example.Assistant.viewinject.ContentView

@ContentView(R.layout.activity_car_history)
class LabourServiceNameThreeEduAddActivity : BaseActivity() {
    interface Trans {
        fun trans(path: String?)
    }

    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException, so
     * whatever sets it must run before onActivityResult.
     */
    lateinit var trans: Trans

    override fun initView() {

        val id = intent.getStringExtra("id")

        val addFragment = LabourServiceNameThreeEduAddFragment()
        val displayFragment = LabourServiceNameThreeEduAddDisplayFragment()

        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.rl_labour_service_name_three_edu_add, addFragment)
        beginTransaction.add(R.id.rl_labour_service_name_three_edu_add, displayFragment)

        // A missing or empty id selects add mode; otherwise the id is passed to the display
        // fragment as its "id" argument.
        if (null!=id && ""!=id){
            val bundle = Bundle()
            bundle.putString("id",id)
            displayFragment.arguments = bundle
            beginTransaction.show(displayFragment).hide(addFragment)
        }else{
            beginTransaction.show(addFragment).hide(displayFragment)
        }
        beginTransaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful result carrying a content URI is resolved to a file path through
        // ContentUriUtil.
        if (resultCode == RESULT_OK) {
            if (null != data) {
                if (data.data != null) {
                    val uri = data.data
                    val path = ContentUriUtil.getPath(this@LabourServiceNameThreeEduAddActivity, uri!!)
                    trans.trans(path)
                }
            }
        }
        // Code 0 (RESULT_CANCELED) is read as a path in the "path" extra, which may be null and is
        // passed on as is.
        if (resultCode == 0) {
            if (null != data) {
                val path = data.getStringExtra("path")
                trans.trans(path)

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared list so its entries do not carry over into the next time this screen
        // opens.
        LabourServiceUtils.personList.clear()
    }
}
