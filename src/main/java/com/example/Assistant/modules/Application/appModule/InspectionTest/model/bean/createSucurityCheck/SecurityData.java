/*
 * Gson target for one security-check record: location, office and type names, description,
 * deadline and pass flags, a long checkDate, and two reply lists, zgReply of SercurityDataBean and
 * fjReply of SercurityDataBeantwo. Every JSON key named here matches its field name, and most
 * fields also carry @Expose. The field under key typeName is reached through getSecurityName and
 * setSecurityName. toString summarizes most fields.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecurityData {
	@SerializedName("checkLocation")
	@Expose
	private String checkLocation;

	public String getCheckLocation() {
		return checkLocation;
	}

	public void setCheckLocation(String checkLocation) {
		this.checkLocation = checkLocation;
	}

	/**
	 * Both reply lists start empty, so their getters return non-null when the JSON omits the key.
	 */
	@SerializedName("fjReply")
	@Expose
	private ArrayList<SercurityDataBeantwo> fjReply = new ArrayList<SercurityDataBeantwo>();
	/**
	 * A long, so it is 0 until set and never null; the value is kept as given, with no unit
	 * conversion in this class.
	 */
	@SerializedName("checkDate")
	@Expose
	private long checkDate;
	@SerializedName("rectUserName")
	@Expose
	private String rectUserName;
	@SerializedName("required")
	@Expose
	private String required;
	@SerializedName("picLocation")
	@Expose
	private String picLocation;
	@SerializedName("cName")
	@Expose
	private String cName;
	@SerializedName("zgReply")
	@Expose
	private ArrayList<SercurityDataBean> zgReply = new ArrayList<SercurityDataBean>();

	public String getCheckOfficeName() {
		return checkOfficeName;
	}

	public void setCheckOfficeName(String checkOfficeName) {
		this.checkOfficeName = checkOfficeName;
	}

	@SerializedName("checkOfficeName")
	@Expose
	private String checkOfficeName;
	@SerializedName("describe")
	@Expose
	private String describe;
	@SerializedName("deadline")
	@Expose
	private String deadline;
	@SerializedName("checksend")
	@Expose
	private String checksend;
	@SerializedName("cId")
	@Expose
	private String cId;
	@SerializedName("isPass")
	@Expose
	private String isPass;
	/**
	 * The accessors for this field are named getSecurityName and setSecurityName, and toString
	 * labels it type, so no getTypeName exists.
	 */
	@SerializedName("typeName")
	@Expose
	private String typeName;


	public String getSecurityName() {
		return typeName;
	}

	public void setSecurityName(String typeName) {
		this.typeName = typeName;
	}

	public String getRectId() {
		return rectId;
	}

	public void setRectId(String rectId) {
		this.rectId = rectId;
	}

	@SerializedName("rectId")
	@Expose
	private String rectId;
	@SerializedName("toDo")
	private String toDo;

	public String getReCheckIsPass() {
		return reCheckIsPass;
	}

	public void setReCheckIsPass(String reCheckIsPass) {
		this.reCheckIsPass = reCheckIsPass;
	}

	@SerializedName("reCheckIsPass")
	@Expose
	private String reCheckIsPass;
	public String getToDo() {
		return toDo;
	}

	public void setToDo(String toDo) {
		this.toDo = toDo;
	}

	public String getTreeName() {
		return treeName;
	}

	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}

	@SerializedName("treeName")
	private String treeName;


	public String getIsPass() {
		return isPass;
	}

	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}


	public long getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(long checkDate) {
		this.checkDate = checkDate;
	}

	public String getRectUserName() {
		return rectUserName;
	}

	public void setRectUserName(String rectUserName) {
		this.rectUserName = rectUserName;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getPicLocation() {
		return picLocation;
	}

	public void setPicLocation(String picLocation) {
		this.picLocation = picLocation;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getChecksend() {
		return checksend;
	}

	public void setChecksend(String checksend) {
		this.checksend = checksend;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public ArrayList<SercurityDataBeantwo> getFjReply() {
		return fjReply;
	}

	public void setFjReply(ArrayList<SercurityDataBeantwo> fjReply) {
		this.fjReply = fjReply;
	}

	public ArrayList<SercurityDataBean> getZgReply() {
		return zgReply;
	}

	public void setZgReply(ArrayList<SercurityDataBean> zgReply) {
		this.zgReply = zgReply;
	}

	@Override
	public String toString() {
		return "SecurityData{" +
				"checkLocation='" + checkLocation + '\'' +
				", checkOfficeName='" + checkOfficeName + '\'' +
				", fjReply=" + fjReply +
				", checkDate=" + checkDate +
				", rectUserName='" + rectUserName + '\'' +
				", required='" + required + '\'' +
				", picLocation='" + picLocation + '\'' +
				", cName='" + cName + '\'' +
				", zgReply=" + zgReply +
				", describe='" + describe + '\'' +
				", treeName='" + treeName + '\'' +
				", deadline='" + deadline + '\'' +
				", checksend='" + checksend + '\'' +
				", cId='" + cId + '\'' +
				", isPass='" + isPass + '\'' +
				", type='" + typeName + '\'' +
				'}';
	}
}
