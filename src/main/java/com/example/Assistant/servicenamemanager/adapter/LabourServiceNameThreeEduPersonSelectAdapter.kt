/*
 * Shows a list of people with a running number, name, ID number, mark and pass status, and lets
 * the user edit a person's mark and pass state through a dialog. When a row is bound, a missing
 * mark or pass flag is filled with a default and stored in the bean. Unless isWhite is set, taps
 * on the row's fields open the same edit dialog, and its callback updates the row's views, the
 * bean and LabourServiceUtils.updateMark. Each bind also sends the row's current values to
 * updateMark. The bulk methods change every entry in lists and in LabourServiceUtils.personList,
 * then redraw all rows.
 */
package com.example.Assistant.servicenamemanager.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.example.Assistant.R
import com.example.Assistant.setText
import com.example.Assistant.servicenamemanager.entity.PersonOfClass
import com.example.Assistant.utils.DialogUtils
import com.example.Assistant.utils.LabourServiceUtils
import com.example.Assistant.interfaces.DialogFunction
import kotlinx.android.synthetic.main.item_labour_service_name_three_edu_select.view.*

class LabourServiceNameThreeEduPersonSelectAdapter(val lists: MutableList<PersonOfClass.DataBean.ListBean>, val context: Context, private val isWhite: Boolean) : RecyclerView.Adapter<LabourServiceNameThreeEduPersonSelectAdapter.ViewHolder>() {

    // Inflates the row with attachToRoot false, so the RecyclerView adds the view to its parent
    // itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_labour_service_name_three_edu_select, parent, false)
        return ViewHolder(view)
    }
    // The row count follows lists, so after remove takes an entry out the list is one row shorter.
    override fun getItemCount() = lists.size
    // The shown number is position + 1, so the first row reads 1.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val person = lists[position]
        //序号
        (position + 1).toString().setText(holder.itemView.tv_labour_service_name_three_edu_number)
        //名字
        person.name.setText(holder.itemView.tv_labour_service_name_three_edu_name)
        //身份证号
        person.idno.setText(holder.itemView.tv_labour_service_name_three_edu_id_card)
        // A null or empty mark is written back into the bean as "0", so both the mark field and
        // the updateMark call at the end of bind see "0" instead of null.
        if(person.mark == null ||person.mark == ""){
            person.mark = "0"
        }
        holder.itemView.et_labour_service_name_three_edu_mark.setText(person.mark)
        // A missing pass flag defaults to "1", which the next line shows as 合格. Any value other
        // than "1", for example "0", shows as 不合格.
        if(person.isChecked == null || person.isChecked == ""){
            person.isChecked = "1"
        }
        holder.itemView.sp_labour_service_name_three_edu_is_passed.text = if (person.isChecked == "1") "合格" else "不合格"
        // With isWhite true, the cancel icon is hidden and no click listeners are set here, so the
        // row's values can't be edited from it.
        if(isWhite){
            holder.itemView.iv_labour_service_name_three_edu_cancel.visibility = View.GONE
        }else{

            // Tapping the number opens a dialog titled with the person's name. Its callback
            // receives a state and the typed mark, and the row's views, the bean and updateMark
            // are all updated from them.
            holder.itemView.tv_labour_service_name_three_edu_number.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    DialogUtils.setThisProjectEdiText(context, object : DialogFunction {
                        override fun thisProjectEdiText(state: Int, mark: String) {

                            holder.itemView.et_labour_service_name_three_edu_mark.setText(mark)
                            // Only state 0 counts as a pass: state 0 shows 合格, and 1 or any other
                            // value shows 不合格.
                            if (state == 0) {
                                "合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            } else {
                                "不合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            }
                            // The bean is changed too, so a later rebind of this row shows the
                            // edited values instead of the old ones.
                            person.mark = mark
                            // The pass flag follows the same rule as the label: state 0 gives "1",
                            // any other state gives "0".
                            if (state == 0){
                                person.isChecked = "1"
                            }else{
                                person.isChecked = "0"
                            }
                            // Sends the edited flag and mark for this person's id as soon as the
                            // dialog returns.
                            LabourServiceUtils.updateMark(person.id, person.isChecked, person.mark)
                        }

                    }, "${person.name}的成绩", "请添加${person.name}的成绩", "确认", "取消")
                }

            })
            // Tapping the name opens the same dialog, with the same callback as the number.
            holder.itemView.tv_labour_service_name_three_edu_name.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    DialogUtils.setThisProjectEdiText(context, object : DialogFunction {
                        override fun thisProjectEdiText(state: Int, mark: String) {

                            holder.itemView.et_labour_service_name_three_edu_mark.setText(mark)
                            if (state == 0) {
                                "合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            } else {
                                "不合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            }
                            person.mark = mark
                            if (state == 0){
                                person.isChecked = "1"
                            }else{
                                person.isChecked = "0"
                            }
                            LabourServiceUtils.updateMark(person.id, person.isChecked, person.mark)
                        }

                    }, "${person.name}的成绩", "请添加${person.name}的成绩", "确认", "取消")
                }

            })
            // Tapping the ID number opens the same dialog, with the same callback.
            holder.itemView.tv_labour_service_name_three_edu_id_card.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    DialogUtils.setThisProjectEdiText(context, object : DialogFunction {
                        override fun thisProjectEdiText(state: Int, mark: String) {

                            holder.itemView.et_labour_service_name_three_edu_mark.setText(mark)
                            if (state == 0) {
                                "合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            } else {
                                "不合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            }
                            person.mark = mark
                            if (state == 0){
                                person.isChecked = "1"
                            }else{
                                person.isChecked = "0"
                            }
                            LabourServiceUtils.updateMark(person.id, person.isChecked, person.mark)
                        }

                    }, "${person.name}的成绩", "请添加${person.name}的成绩", "确认", "取消")
                }

            })
            // The mark field is looked up by id here, unlike the other views. A tap on it opens
            // the same dialog and callback.
            holder.itemView.findViewById<EditText>(R.id.et_labour_service_name_three_edu_mark).setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    DialogUtils.setThisProjectEdiText(context, object : DialogFunction {
                        override fun thisProjectEdiText(state: Int, mark: String) {

                            holder.itemView.et_labour_service_name_three_edu_mark.setText(mark)
                            if (state == 0) {
                                "合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            } else {
                                "不合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            }
                            person.mark = mark
                            if (state == 0){
                                person.isChecked = "1"
                            }else{
                                person.isChecked = "0"
                            }
                            LabourServiceUtils.updateMark(person.id, person.isChecked, person.mark)
                        }

                    }, "${person.name}的成绩", "请添加${person.name}的成绩", "确认", "取消")
                }

            })
            // Tapping the pass label opens the same dialog, so the mark and the pass state are
            // always set together.
            holder.itemView.sp_labour_service_name_three_edu_is_passed.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    DialogUtils.setThisProjectEdiText(context, object : DialogFunction {
                        override fun thisProjectEdiText(state: Int, mark: String) {

                            holder.itemView.et_labour_service_name_three_edu_mark.setText(mark)
                            if (state == 0) {
                                "合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            } else {
                                "不合格".setText(holder.itemView.sp_labour_service_name_three_edu_is_passed)
                            }
                            person.mark = mark
                            if (state == 0){
                                person.isChecked = "1"
                            }else{
                                person.isChecked = "0"
                            }
                            LabourServiceUtils.updateMark(person.id, person.isChecked, person.mark)
                        }

                    }, "${person.name}的成绩", "请添加${person.name}的成绩", "确认", "取消")
                }

            })

            // Cancel takes this person out of LabourServiceUtils.personList, then calls remove,
            // which takes the person out of lists and redraws the rows.
            holder.itemView.iv_labour_service_name_three_edu_cancel.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    LabourServiceUtils.personList.remove(person)
                    remove(person)
                }
            })
        }
        //同步当前的成绩和合格状态
        LabourServiceUtils.updateMark(person.id,person.isChecked,person.mark)
    }
    // The holder keeps only itemView, and each bind finds the child views again through the
    // synthetic view properties.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    // MutableList.remove takes out the first entry equal to the person. notifyDataSetChanged then
    // rebinds every row, so the numbers below it shift: removing row 2 of 4 makes the old row 3
    // show 2.
    private fun remove(person: PersonOfClass.DataBean.ListBean) {
        lists.remove(person)
        LabourServiceUtils.personList.remove(person)
        notifyDataSetChanged()
    }
    // Sets every mark to "100" in lists and personList and leaves the pass flags alone. Rows that
    // are bound again after the redraw send their new values through updateMark.
    fun updateToAllFull(){
        lists.forEach {
            it.mark = "100"
        }
        LabourServiceUtils.personList.forEach {
            it.mark = "100"
        }
        notifyDataSetChanged()
    }
    // Marks everyone as failed by setting isChecked to "0", so every row shows 不合格. The marks stay
    // unchanged.
    fun updateToAllNot(){
        lists.forEach {
            it.isChecked = "0"
        }
        LabourServiceUtils.personList.forEach {
            it.isChecked = "0"
        }
        notifyDataSetChanged()
    }
    // Resets every mark to "0" in both lists and leaves the pass flags as they were.
    fun updateToAllZero(){
        lists.forEach {
            it.mark = "0"
        }
        LabourServiceUtils.personList.forEach {
            it.mark = "0"
        }
        notifyDataSetChanged()
    }
    // Marks everyone as passed by setting isChecked to "1", so every row shows 合格. The marks stay
    // unchanged.
    fun updateToAllPass(){
        lists.forEach {
            it.isChecked = "1"
        }
        LabourServiceUtils.personList.forEach {
            it.isChecked = "1"
        }
        notifyDataSetChanged()
    }
}
