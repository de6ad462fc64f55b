/*
 * Gson target for one page of SecurityTreeList items under "treeList", with an empty list as the
 * starting value.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecurityTree {
	@SerializedName("treeList")
	@Expose
	private ArrayList<SecurityTreeList> treeList = new ArrayList<SecurityTreeList>();
	public ArrayList<SecurityTreeList> getTreeList() {
		return treeList;
	}
	public void setTreeList(ArrayList<SecurityTreeList> treeList) {
		this.treeList = treeList;
	}
	public String getHasNextPage() {
		return hasNextPage;
	}
	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
	/**
	 * Kept as a String, not a boolean, so callers compare text; it stays null when the key is
	 * absent.
	 */
	@SerializedName("hasNextPage")
	@Expose
	private String hasNextPage;

}
