/*
 * Hosts list and search fragments stacked in one container, with the list shown and the search
 * fragment added but hidden. The action-bar menu opens the add screen.
 */
package com.example.Assistant.servicenamemanager.activity

import android.view.View

import com.example.Assistant.R
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.servicenamemanager.fragment.LabourServiceNameThreeEduListFragment
import com.example.Assistant.servicenamemanager.fragment.LabourServiceNameThreeEduSearchFragment
import com.example.Assistant.viewinject.ContentView

@ContentView(R.layout.activity_labour_service_name_three_edu)
class LabourServiceNameThreeEduActivity : BaseActivity() {

    override fun initView() {
        actionBar.setMenuClick(View.OnClickListener {
            openActivity(LabourServiceNameThreeEduAddActivity::class.java)
        })

        val listFragment = LabourServiceNameThreeEduListFragment()
        val searchFragment = LabourServiceNameThreeEduSearchFragment()

        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.rl_labour_service_name_three_edu, listFragment)
        beginTransaction.add(R.id.rl_labour_service_name_three_edu, searchFragment)

        // Both fragments stay attached, so switching between them only needs show/hide, not
        // re-creation.
        beginTransaction.show(listFragment).hide(searchFragment)

        beginTransaction.commit()
    }
}
