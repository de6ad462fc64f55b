/*
 * Gson target for one entry of SecurityData's zgReply list: a detail text, a reply date kept as a
 * string, and picture locations.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SercurityDataBean {
	
	@SerializedName("reactDetail")
	@Expose
	private String reactDetail;
	@SerializedName("replyDate")
	@Expose
	private String replyDate;
	/**
	 * An array of strings here, whereas SecurityData maps the same key to a single string; the
	 * list starts empty, so it is non-null when the key is absent.
	 */
	@SerializedName("picLocation")
	@Expose
	private ArrayList<String> picLocation=new ArrayList<String>();
	public ArrayList<String> getPicLocation() {
		return picLocation;
	}
	public void setPicLocation(ArrayList<String> picLocation) {
		this.picLocation = picLocation;
	}
	public String getReactDetail() {
	return reactDetail;
	}
	public void setReactDetail(String reactDetail) {
		this.reactDetail = reactDetail;
	}
	public String getReplyDate() {
		return replyDate;
	}
	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}


}
