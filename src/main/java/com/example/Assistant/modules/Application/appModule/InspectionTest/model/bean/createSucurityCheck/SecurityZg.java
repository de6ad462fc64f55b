/*
 * Gson target for one page of SecurityZgList items under "list"; the list starts empty, so it is
 * non-null when the key is missing.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecurityZg {
	@SerializedName("list")
	@Expose
	private ArrayList<SecurityZgList> list= new ArrayList<SecurityZgList>();
	public ArrayList<SecurityZgList> getList() {
		return list;
	}
	public void setList(ArrayList<SecurityZgList> list) {
		this.list = list;
	}
	public String getHasNextPage() {
		return hasNextPage;
	}
	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
	/**
	 * A String, not a boolean; it stays null when the key is absent.
	 */
	@SerializedName("hasNextPage")
	@Expose
	private String hasNextPage;

}
