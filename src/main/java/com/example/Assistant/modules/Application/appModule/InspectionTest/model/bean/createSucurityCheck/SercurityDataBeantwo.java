/*
 * Gson target for one entry of SecurityData's fjReply list: review date and detail as strings,
 * picture locations as a list, and a reCheckIsPass flag.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SercurityDataBeantwo {

	@SerializedName("reviewDate")
	@Expose
	private String reviewDate;
	/**
	 * Starts empty, so getPicLocation is non-null when the JSON omits the key.
	 */
	@SerializedName("picLocation")
	@Expose
	private ArrayList<String> picLocation=new ArrayList<String>();
	@SerializedName("reviewDetail")
	@Expose
	private String reviewDetail;

	public String getReCheckIsPass() {
		return reCheckIsPass;
	}

	public void setReCheckIsPass(String reCheckIsPass) {
		this.reCheckIsPass = reCheckIsPass;
	}

	@SerializedName("reCheckIsPass")
	private String reCheckIsPass;
	public ArrayList<String> getPicLocation() {
		return picLocation;
	}
	public void setPicLocation(ArrayList<String> picLocation) {
		this.picLocation = picLocation;
	}

	public String getReviewDate() {
		return reviewDate;
	}
	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}
	public String getReviewDetail() {
		return reviewDetail;
	}
	public void setReviewDetail(String reviewDetail) {
		this.reviewDetail = reviewDetail;
	}
}
