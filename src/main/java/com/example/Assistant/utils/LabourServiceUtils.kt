/*
 * Keeps one shared list of selected people and syncs it with lists shown elsewhere. setOneSelect
 * toggles an entry by id, setAllSelect copies held ids onto a fresh list as select flags,
 * updateMark edits a held entry, and low joins one field of every entry into a comma string.
 */
package com.example.Assistant.utils

import com.example.Assistant.servicenamemanager.entity.PersonOfClass

import java.util.ArrayList

class LabourServiceUtils {
    companion object{
        /**
         * One list shared by all callers for the life of the class; only setOneSelect adds or
         * removes entries.
         */
        val personList=ArrayList<PersonOfClass.DataBean.ListBean>()

         /**
          * Only ever sets select to true: items whose ids are not held keep their current flag.
          */
         fun setAllSelect(mutableList :ArrayList<PersonOfClass.DataBean.ListBean> ) {

             for(selected in personList) {
                 for(item in mutableList) {
                     if(selected.id == item.id){
                         item.select = true
                     }
                 }
             }
        }

        /**
         * If the id is already held, the passed bean's select is cleared and the held entry is
         * removed; otherwise the bean itself is stored, so ids added here stay unique.
         */
        fun setOneSelect(bean: PersonOfClass.DataBean.ListBean){
            for (selected in personList){
                if (selected.id == bean.id){
                    bean.select = false
                    // Returning straight after the removal stops the for-each from stepping on
                    // over the changed list, which would throw ConcurrentModificationException.
                    personList.remove(selected)
                    return
                }
            }
            personList.add(bean)
        }

        /**
         * Changes only the first held entry with a matching id; an unknown id changes nothing.
         */
        fun updateMark(id :String,isCheck :String,mark :String){
            for(person in personList) {
                if (id == person.id){
                    person.mark = mark
                    person.isChecked = isCheck
                    break
                }
            }
        }

        // Comma-joins one field of every listed person: 1 name, 2 idno, 3 mark, 4 isChecked, otherwise id
        fun low(type :Int) : StringBuilder{
            val sb = StringBuilder()
            for((index,value) in personList.withIndex()){
                when(type){
                    1->{
                        // The first value gets no leading comma, so names A and B give "A,B"; an
                        // empty list returns an empty builder.
                        if (index == 0){
                            sb.append(value.name)
                        }else{
                            sb.append("," + value.name)
                        }
                    }
                    2->{
                        if (index == 0){
                            sb.append(value.idno)
                        }else{
                            sb.append("," + value.idno)
                        }
                    }

                    3->{
                        if (index == 0){
                            sb.append(value.mark)
                        }else{
                            sb.append("," + value.mark)
                        }
                    }
                    4->{
                        if (index == 0){
                            sb.append(value.isChecked)
                        }else{
                            sb.append("," + value.isChecked)
                        }
                    }

                    else->{
                        if (index == 0){
                            sb.append(value.id)
                        }else{
                            sb.append("," + value.id)
                        }
                    }
                }

            }

            return sb
        }
    }
}
