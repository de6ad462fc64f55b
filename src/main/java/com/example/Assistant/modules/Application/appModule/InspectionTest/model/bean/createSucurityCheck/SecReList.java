/*
 * Gson target whose "list" key holds an array of SecInfo records; the list starts empty, so it is
 * non-null when the key is missing.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecReList {
	
	@SerializedName("list")
	@Expose
	private ArrayList<SecInfo> list= new ArrayList<SecInfo>();

	public ArrayList<SecInfo> getList() {
		return list;
	}

	public void setList(ArrayList<SecInfo> list) {
		this.list = list;
	}
	
}
