/*
 * Shows a project's details and an edit form in one container and switches between them from the
 * action bar menu button. Each fragment hands in a TransactionToFragment listener. The first one
 * registered gets "-1" after a save. The latest one gets "-2" when the form opens and the project
 * id when the user saves. onDestroy clears the static project fields kept on ProjectInfoFragment.
 */
package com.example.Assistant.servicenamemanager.activity

import android.support.v4.app.FragmentManager
import android.view.View
import com.example.Assistant.R
import com.example.Assistant.base.BaseActivity
import com.example.Assistant.servicenamemanager.fragment.ProjectInfoFragment
import com.example.Assistant.servicenamemanager.fragment.ProjectInfoSaveFragment
import com.example.Assistant.viewinject.ContentView

@ContentView(R.layout.activity_car_home)
class ProjectInfoActivity: BaseActivity() {

    /**
     * Holds the most recently registered listener; the menu button sends "-2" and the save call
     * here. It is lateinit, so a menu click before any fragment registers throws.
     */
    lateinit var transactionToFragment: TransactionToFragment
    // The view fragment's listener (it registers first): after a save it refills the view with "-1".
    private lateinit var showTransaction: TransactionToFragment
    /**
     * Flips on every menu click. False means the details are shown and the next click opens the
     * form; true means the next click sends the project id.
     */
    private var isSave: Boolean = false

    fun getTag(): Int {
        return 1
    }
    override fun initView() {
        val projectInfo: ProjectInfoFragment = ProjectInfoFragment()
        //处理保存
        val projectInfoSave = ProjectInfoSaveFragment()
        projectInfoSave.setTranToActivity(object: ProjectInfoSaveFragment.TranToActivity {
            override fun tran() {
                // runOnUiThread keeps the fragment swap and the label change on the main thread,
                // whichever thread calls tran().
                runOnUiThread(object: Runnable {
                    override fun run() {
                        showTransaction.tran("-1")
                        val manager: FragmentManager = supportFragmentManager
                        val transaction = manager.beginTransaction()
                        transaction.show(projectInfo).hide(projectInfoSave)
                        actionBar.setMenuFunctionText("修改")
                        transaction.commit()
                    }
                })
            }
        })

        val manager: FragmentManager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Both fragments are added once to the same container and then only shown or hidden, so
        // each keeps its views and state across switches.
        transaction.add(R.id.rl_labour_service_name_project_info, projectInfo)
        transaction.add(R.id.rl_labour_service_name_project_info, projectInfoSave)

        transaction.show(projectInfo).hide(projectInfoSave)
        transaction.commit()

        actionBar.setMenuFunctionClick(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if(!isSave) {
                    val manager: FragmentManager = supportFragmentManager
                    val transaction = manager.beginTransaction()
                    actionBar.setMenuFunctionText("保存")
                    transaction.show(projectInfoSave).hide(projectInfo)
                    transaction.commit()
                    transactionToFragment.tran("-2")
                } else {
                    // Here the click only passes the static ProjectInfoFragment.projectId to the
                    // listener; the switch back to the details happens when the save fragment
                    // calls tran().
                    transactionToFragment.tran(ProjectInfoFragment.projectId)
                }
                isSave = !isSave
            }
        })
    }

    // 两个 fragment 以 setTransactionToFragment(...) 登记：先是展示页（保存后的 "-1"），后是编辑页（菜单的 "-2" 和保存）
    @JvmName("assignTransactionToFragment")
    fun setTransactionToFragment(transactionToFragment: TransactionToFragment) {
        // If only one fragment ever registers, both fields point to the same listener.
        if (!this::transactionToFragment.isInitialized) showTransaction = transactionToFragment
        this.transactionToFragment = transactionToFragment
    }

    interface TransactionToFragment {
        fun tran(projectId: String?)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These companion fields outlive the activity, so they are reset to empty strings to keep
        // this project's values from showing up on a later screen.
        ProjectInfoFragment.projectId = ""
        ProjectInfoFragment.entId = ""
        ProjectInfoFragment.businessName = ""
        ProjectInfoFragment.creditCode = ""
        ProjectInfoFragment.wagesAccount = ""
        ProjectInfoFragment.openBank = ""
        ProjectInfoFragment.bankCode = ""
        ProjectInfoFragment.projectName = ""
        ProjectInfoFragment.projectCode = ""
    }
}
