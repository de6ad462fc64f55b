/*
 * Builds endpoint addresses from LinkHelper: the work-rule path is added to toAddress(), while the
 * team paths join the inherited agreement and ip directly.
 */
package com.example.Assistant.modules.Application.util;

import com.example.Assistant.system.OKhttp.LinkHelper;

public class WorkUrl extends LinkHelper {

    public String serviceNameUrl(){
        return toAddress()+"/mobile/zhgdDeviceWork/saveWorkRules";
    }


    public String getClassJob(){
        return agreement+ip+"/lwbuilding_record/l/team/applist";
    }

    public String saveClassJob(){
        return agreement+ip+"/lwbuilding_record/l/team/appsave";
    }
}
