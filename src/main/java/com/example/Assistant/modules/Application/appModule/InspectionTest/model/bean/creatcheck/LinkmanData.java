/*
 * Gson target for a JSON object whose "data" key holds an array of LinkmanList items.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LinkmanData {
	/**
	 * Begins as an empty list, so getData returns a non-null list when the JSON omits the key.
	 */
	@SerializedName("data")
	@Expose
	 ArrayList<LinkmanList> data= new ArrayList<LinkmanList>();

	public ArrayList<LinkmanList> getData() {
		return data;
	}

	public void setData(ArrayList<LinkmanList> data) {
		this.data = data;
	}
	
}
