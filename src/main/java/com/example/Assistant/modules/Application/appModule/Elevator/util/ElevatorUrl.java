/*
 * Builds endpoint addresses by joining the Adress base with a fixed path, making a new string on
 * each call.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.util;

public class ElevatorUrl {

    /**
     * Each path starts with "l/", so the base must keep its trailing slash.
     */
    String Adress =  "http://api.example/lwbuilding_elevator/";


    public String HomeUrl(){
        return Adress + "l/mobileElevator/realTimeDetail";
    }
    public String police_Url(){
        return Adress + "l/mobileElevator/alarm";
    }
    public String policehistory_Url(){
        return Adress + "l/mobileElevator/alarmHistory";
    }
    public String Elevator_admin_url(){
        return Adress + "l/mobileElevator/getList";
    }
    public String Elevatorhistory_url(){
        return Adress + "l/mobileElevator/history";
    }

}
