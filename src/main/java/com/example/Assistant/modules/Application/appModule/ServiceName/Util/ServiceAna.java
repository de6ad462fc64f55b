/*
 * Holds three lists of ServiceAnaly records, with getters, setters and a toString that prints all
 * three.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import java.util.ArrayList;
import java.util.List;

public class ServiceAna {

    /**
     * Each list starts empty, so a getter returns a non-null list until a setter replaces it.
     * Setters store the caller's list reference, so later changes to that list show through here.
     */
    List<ServiceAnaly> list1 = new ArrayList<>();
    List<ServiceAnaly> list2 = new ArrayList<>();
    List<ServiceAnaly> list3 = new ArrayList<>();


    public List<ServiceAnaly> getList1() {
        return list1;
    }

    public void setList1(List<ServiceAnaly> list1) {
        this.list1 = list1;
    }

    public List<ServiceAnaly> getList2() {
        return list2;
    }

    public void setList2(List<ServiceAnaly> list2) {
        this.list2 = list2;
    }

    public List<ServiceAnaly> getList3() {
        return list3;
    }

    public void setList3(List<ServiceAnaly> list3) {
        this.list3 = list3;
    }

    @Override
    public String toString() {
        return "ServiceAna{" +
                "list1=" + list1 +
                ", list2=" + list2 +
                ", list3=" + list3 +
                '}';
    }

}
