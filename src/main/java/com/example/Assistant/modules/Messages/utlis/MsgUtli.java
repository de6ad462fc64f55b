/*
 * Maps notice type codes to display names through two parallel arrays. For example, "4" matches
 * index 3 and gives 安全通告; an unknown code gives "", and a null code throws.
 */
package com.example.Assistant.modules.Messages.utlis;

public class MsgUtli {

    private static String[] types = {"会议通告","奖惩通告","活动通告","安全通告","质量通告","工作汇报","公告通知"};

    private static String[] codes = {"1","2","3","4","5","6","7"};

    public static String getOaType(String type){
        for (int i = 0;i < codes.length;i++){
            if (type.equals(codes[i])){
                return types[i];
            }
        }
        return "";
    }
}
