/*
 * Binds people to rows showing photo, name, work name and a tick icon, and keeps the shared
 * LabourServiceUtils.personList in step with the ticks. Tapping a row flips its select flag, then
 * either adds it with setOneSelect or removes every personList entry with the same id. addAll
 * ticks every row and adds those not already in personList. setList and loadMore change the
 * backing list and redraw all rows. Selection is stored on the row objects, so rebinding reads the
 * flag back.
 */
package com.example.Assistant.servicenamemanager.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.Assistant.R
import com.example.Assistant.servicenamemanager.entity.PersonOfClass
import com.example.Assistant.setText
import com.example.Assistant.utils.LabourServiceUtils
import de.hdodenhof.circleimageview.CircleImageView

class LabourServicePersonSelectAdapter(//传入一个上下文
    private var context: Context,
    private var list: ArrayList<PersonOfClass.DataBean.ListBean>) : RecyclerView.Adapter<LabourServicePersonSelectAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //创建ViewHolder实例
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {//获取View
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_car_today, parent, false)
        return ViewHolder(view)
    }

    //获取当前数据长度
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener uses the position captured at bind time and repaints the icon directly,
        // without notifying the adapter.
        holder.itemView.setOnClickListener {
            list[position].setSelect(!list[position].isSelect)
            if (list[position].isSelect()) LabourServiceUtils.setOneSelect(list[position]) else LabourServiceUtils.personList.removeAll { it.id == list[position].id }
            if (list[position].isSelect()) holder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(R.mipmap.epidemic_situation_selected) else holder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(R.mipmap.epidemic_situation_select)
        }
        // The icon is set on every bind because views are recycled; otherwise a reused row would
        // keep the previous row's icon.
        if (list[position].isSelect()) holder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(R.mipmap.epidemic_situation_selected) else holder.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(R.mipmap.epidemic_situation_select)

        Glide.with(context).load("http://" + list[position].getIdphoto()).into(holder.itemView.findViewById<CircleImageView>(R.id.roster_item_img))
        setText(list[position].getName(), holder.itemView.findViewById<TextView>(R.id.roster_item_name_tv))
        setText(list[position].getWorkName(), holder.itemView.findViewById<TextView>(R.id.roster_item_profession_tv))

    }

    fun setList(list: ArrayList<PersonOfClass.DataBean.ListBean>){
        // Only the reference is replaced; personList and the old items' flags are left untouched.
        this.list = list
        notifyDataSetChanged()
    }

    fun addAll() : Unit  {
        list.forEach {
            it.setSelect(true)
        }
        // An empty personList takes every row with no id check; otherwise, with ids 1 and 2 stored
        // and rows 2 and 3 here, only 3 is added.
        if (LabourServiceUtils.personList.size <= 0) LabourServiceUtils.personList.addAll(list) else {
            val list2: ArrayList<PersonOfClass.DataBean.ListBean> = arrayListOf()
            // only add entries that are not selected yet
            for (person2 in list) {
                if (LabourServiceUtils.personList.none { it.getId() == person2.getId() }) list2.add(person2)
            }
            LabourServiceUtils.personList.addAll(list2)
        }
        notifyDataSetChanged()
    }

    fun loadMore(collection: Collection<PersonOfClass.DataBean.ListBean>): LabourServicePersonSelectAdapter {
        // Appended items are not checked for duplicate ids and keep whatever select flag they
        // arrive with; returning this allows chained calls.
        this.list.addAll(collection)
        notifyDataSetChanged()
        return this
    }
}
