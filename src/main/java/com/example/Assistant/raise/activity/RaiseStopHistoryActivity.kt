/*
 * Shows a device's stop history on three tabs, one per tag, and adds a menu action to create a new
 * stop record. The list is fetched again on every onResume and on pull-to-refresh. Each response
 * builds a fresh set of StopHistoryFragment pages, each holding the whole StopHistory plus a type
 * index matching its tab, and a new pager adapter.
 */
package com.example.Assistant.raise.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.util.Pair
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.Toast

import com.example.Assistant.R
import com.example.Assistant.ViewGetData
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.httpconn.AppUrlUtils
import com.example.Assistant.httpconn.HttpUtils
import com.example.Assistant.raise.entity.StopHistory
import com.example.Assistant.raise.fragment.StopHistoryFragment
import com.example.Assistant.viewinject.ContentView
import com.google.gson.Gson

@ContentView(R.layout.projectanalysis_fragment_listview_item)
class RaiseStopHistoryActivity : BaseActivity() {

    /**
     * fragment的唯一Id
     */
    var baseId: Long = 0

    /**
     * 历史停工的类型名称
     */
    val tags = arrayOf("全部", "报停", "拆机")

    override fun initView() {
        actionBar.setMenuClick(View.OnClickListener {
            // Opens the add screen for the same imei.
            openActivity(AddRaiseStopActivity::class.java, Pair.create("imei", intent.getStringExtra("imei")))
        })

        findViewById<SwipeRefreshLayout>(R.id.srl_stop_history).setOnRefreshListener {
            httpUtils.requestByGet(AppUrlUtils.RAISE_STOP_HISTORY, "imei=${intent.getStringExtra("imei")}", webSID)
        }

    }


    /**
     * Reloading here also refreshes the list after returning from the add screen.
     */
    override fun onResume() {
        super.onResume()
        showDialog()
        httpUtils.requestByGet(AppUrlUtils.RAISE_STOP_HISTORY, "imei=${intent.getStringExtra("imei")}", webSID)

    }

    val viewGetData = object : ViewGetData {
        override fun getData(data: String) {
            runOnUiThread {
                closeDialog()
                findViewById<SwipeRefreshLayout>(R.id.srl_stop_history).isRefreshing = false
                val stopHistory = Gson().fromJson(data, StopHistory::class.java)
                // Each StopHistoryFragment gets the same StopHistory object; only the type number,
                // 0, 1 or 2, differs, and it matches its index in tags.
                baseId += tags.size

                var fms = mutableListOf<Fragment>()


                var majorHazardSourceListFragment = StopHistoryFragment()
                var bundle = Bundle()
                bundle.putInt("major_hazard_source_list_type", 0)
                bundle.putSerializable("stopHistory", stopHistory)
                majorHazardSourceListFragment.arguments = bundle
                fms.add(0, majorHazardSourceListFragment)

                var stopFragment = StopHistoryFragment()
                bundle = Bundle()
                bundle.putInt("major_hazard_source_list_type", 1)
                bundle.putSerializable("stopHistory", stopHistory)
                stopFragment.arguments = bundle
                fms.add(stopFragment)

                var dismantle = StopHistoryFragment()
                bundle = Bundle()
                bundle.putInt("major_hazard_source_list_type", 2)
                bundle.putSerializable("stopHistory", stopHistory)
                dismantle.arguments = bundle
                fms.add(dismantle)

                // A new adapter is set on every response, and getItemId is offset by baseId so
                // that pages built from older data are replaced rather than reused.
                findViewById<ViewPager>(R.id.vp_raise_stop_history).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                    override fun getCount(): Int {
                        return fms.size
                    }

                    override fun getItemId(position: Int): Long {
                        return baseId + position
                    }

                    override fun getItem(position: Int): Fragment {
                        return fms[position]
                    }

                    override fun getPageTitle(position: Int): CharSequence {
                        return tags[position]
                    }
                }
                // Links the tabs to the pager again so tab titles come from getPageTitle of the
                // new adapter.
                findViewById<TabLayout>(R.id.tl_raise_stop_history).setupWithViewPager(findViewById<ViewPager>(R.id.vp_raise_stop_history))

            }
        }

        // Stops both the progress dialog and the refresh spinner so the screen does not stay in a
        // loading state after a failure.
        override fun error() {
            runOnUiThread {
                closeDialog()
                findViewById<SwipeRefreshLayout>(R.id.srl_stop_history).isRefreshing = false
                Toast.makeText(this@RaiseStopHistoryActivity, "获取数据失败", Toast.LENGTH_SHORT).show()
            }
        }

        override fun loginError() {

        }
    }

    /**
     * Declared after viewGetData because property initializers run in order; placed earlier, it
     * would receive a viewGetData that is still null.
     */
    val httpUtils = HttpUtils(this, viewGetData)
}
