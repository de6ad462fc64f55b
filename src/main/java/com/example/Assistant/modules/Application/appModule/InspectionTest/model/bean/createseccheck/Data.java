/*
 * An empty type: JSON deserialized into it keeps no values.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck;

public class Data {

}
