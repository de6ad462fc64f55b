/*
 * Fragment that reuses the list item layout; initView is empty, so the fragment shows only that
 * static layout.
 */
package com.example.Assistant.servicenamemanager.fragment

import android.view.View
import com.example.Assistant.R
import com.example.Assistant.base.BaseFragment

class LabourServiceNameThreeEduSearchFragment : BaseFragment() {

    override fun setLayout(): Int {
        return R.layout.unit_car_listview_item
    }

    override fun initView(view: View) {

    }

}
