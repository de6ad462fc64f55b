/*
 * Flat record of one inspection entry with 29 fields, mostly strings plus two int paging values,
 * reached only through getters and setters. It carries no Gson annotations, so any Gson mapping,
 * such as SecReList's list of these, matches JSON keys to the field names as written. It
 * implements Serializable, so instances can pass through Java serialization. toString builds a
 * one-line dump of most fields.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field or a non-private method changes it, and older serialized instances then fail to
 * load with InvalidClassException.
 */
public class SecInfo   implements Serializable  {
	/**
	 * Declared here but left out of toString, as is iosTime, so neither shows in its output.
	 */
	private String listInfoPass;
	private String iosTime;


	public String getListInfoPass() {
		return listInfoPass;
	}

	public void setListInfoPass(String listInfoPass) {
		this.listInfoPass = listInfoPass;
	}

	public String getIosTime() {
		return iosTime;
	}

	public void setIosTime(String iosTime) {
		this.iosTime = iosTime;
	}

	private String propertyName;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getCheckCon() {
		return checkCon;
	}

	public void setCheckCon(String checkCon) {
		this.checkCon = checkCon;
	}

	private String checkCon;
	/**
	 * Primitive int, so it starts at 0 and cannot be null; an absent JSON key or an unset bean
	 * leaves 0, which cannot be told apart from an explicit 0.
	 */
	private int pageSize;
	private String delFlag;
	private String checkResult;
	private String result;
	private String updateBy;
	private String officeId;
	private String checkOffice;
	private String id;
	private String checkFile;
	private String address;
	private String pageInfo;
	private String updateTime;
	/**
	 * Same int rule as pageSize: 0 until set, never null.
	 */
	private int pageNum;
	private String userId;
	private String rectifiesIndex;
	private String treeId;
	private String pids;
	private String remarks;

	public String getImgCompress() {
		return imgCompress;
	}

	public void setImgCompress(String imgCompress) {
		this.imgCompress = imgCompress;
	}

	private String imgCompress;

	public String getCheckSend() {
		return checkSend;
	}

	public void setCheckSend(String checkSend) {
		this.checkSend = checkSend;
	}

	private String checkSend;
	private String createBy;
	private String areaId;
	private String createTime;
	private String name;
	private String location;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public String getOfficeId() {
		return officeId;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}

	public String getCheckOffice() {
		return checkOffice;
	}

	public void setCheckOffice(String checkOffice) {
		this.checkOffice = checkOffice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCheckFile() {
		return checkFile;
	}

	public void setCheckFile(String checkFile) {
		this.checkFile = checkFile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(String pageInfo) {
		this.pageInfo = pageInfo;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRectifiesIndex() {
		return rectifiesIndex;
	}

	public void setRectifiesIndex(String rectifiesIndex) {
		this.rectifiesIndex = rectifiesIndex;
	}

	public String getTreeId() {
		return treeId;
	}

	public void setTreeId(String treeId) {
		this.treeId = treeId;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPids() {
		return pids;
	}

	public void setPids(String pids) {
		this.pids = pids;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Fields appear in a fixed order that differs from declaration order, starting at checkCon and
	 * ending with propertyName.
	 */
	@Override
	public String toString() {
		// Concatenates 27 of the 29 fields; strings are wrapped in single quotes and a null prints
		// as 'null', so a null field and the text null look the same. pageNum is quoted although
		// it is an int while pageSize is not, so pageSize 10 and pageNum 2 print as pageSize=10
		// and pageNum='2'.
		return "SecInfo{" +
				"checkCon='" + checkCon + '\'' +
				", pageSize=" + pageSize +
				", delFlag='" + delFlag + '\'' +
				", checkResult='" + checkResult + '\'' +
				", result='" + result + '\'' +
				", updateBy='" + updateBy + '\'' +
				", officeId='" + officeId + '\'' +
				", checkOffice='" + checkOffice + '\'' +
				", id='" + id + '\'' +
				", checkFile='" + checkFile + '\'' +
				", address='" + address + '\'' +
				", pageInfo='" + pageInfo + '\'' +
				", updateTime='" + updateTime + '\'' +
				", pageNum='" + pageNum + '\'' +
				", userId='" + userId + '\'' +
				", rectifiesIndex='" + rectifiesIndex + '\'' +
				", treeId='" + treeId + '\'' +
				", checkSend='" + checkSend + '\'' +
				", createBy='" + createBy + '\'' +
				", areaId='" + areaId + '\'' +
				", createTime='" + createTime + '\'' +
				", imgCompress='" + imgCompress + '\'' +
				", name='" + name + '\'' +
				", location='" + location + '\'' +
				", pids='" + pids + '\'' +
				", remarks='" + remarks + '\'' +
				", propertyName='" + propertyName + '\'' +
				'}';
	}
}
