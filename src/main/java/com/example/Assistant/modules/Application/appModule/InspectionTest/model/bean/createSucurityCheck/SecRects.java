/*
 * Mutable record of one reply or rectification entry: names, dates, the users who created and
 * updated it, an Office, a SecReview and a list of photo file strings. It has no Gson annotations,
 * so a mapping such as Data's replyRecord list matches JSON keys to the field names. Two
 * constructors fill a subset of fields, the longer one adding reCheckIsPass. The no-argument one
 * leaves every field null except the empty photo list.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.system.entitly.Office;

import java.util.ArrayList;

public class SecRects {
	private String name;
	private String id;
	private String checkOffice;
	/**
	 * createBy and updateBy hold User objects, not the plain strings SecInfo uses for the same
	 * names.
	 */
	private User createBy;
	private String createDate;
	private String rectId;
	private User updateBy;
	private String updateDate;
	private String rectifiesBackInfo;
	private SecReview secReview;

	public String getReCheckIsPass() {
		return reCheckIsPass;
	}

	public void setReCheckIsPass(String reCheckIsPass) {
		this.reCheckIsPass = reCheckIsPass;
	}

	private String reCheckIsPass;
	private String review;
	private User user;
	private Office office;

	public String getCheckname() {
		return checkname;
	}

	public void setCheckname(String checkname) {
		this.checkname = checkname;
	}

	private String checkname;
	private String rectifiesFile;
	/**
	 * Starts empty; setPohtofile or either filling constructor replaces it with the caller's list
	 * by reference, so later changes to that list show here, and passing null leaves it null.
	 */
	private ArrayList<String> pohtofile = new ArrayList<String>();


	public SecRects() {

	}

	/**
	 * The parameter is a raw ArrayList, so elements are not type-checked here; a non-String
	 * element only fails with ClassCastException when read through getPohtofile as a String.
	 */
	public SecRects(String name, String checkname, String createDate, String rectifiesBackInfo, ArrayList pohtofile) {
		this.name = name;
		this.checkname = checkname;
		this.createDate = createDate;
		this.rectifiesBackInfo = rectifiesBackInfo;
		this.pohtofile = pohtofile;
	}

	/**
	 * Same as the five-argument constructor plus reCheckIsPass; id, updateDate, the users and the
	 * office stay null.
	 */
	public SecRects(String name, String checkname, String createDate, String rectifiesBackInfo, ArrayList pohtofile, String reCheckIsPass) {
		this.name = name;
		this.checkname = checkname;
		this.createDate = createDate;
		this.rectifiesBackInfo = rectifiesBackInfo;
		this.pohtofile = pohtofile;
		this.reCheckIsPass = reCheckIsPass;
	}

	public ArrayList<String> getPohtofile() {
		return pohtofile;
	}

	public void setPohtofile(ArrayList<String> pohtofile) {
		this.pohtofile = pohtofile;
	}

	private static final long serialVersionUID = 1L;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public User getCreateBy() {
		return createBy;
	}

	public void setCreateBy(User createBy) {
		this.createBy = createBy;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public User getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(User updateBy) {
		this.updateBy = updateBy;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public SecReview getSecReview() {
		return secReview;
	}

	public void setSecReview(SecReview secReview) {
		this.secReview = secReview;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRectId() {
		return rectId;
	}

	public void setRectId(String rectId) {
		this.rectId = rectId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Office getOffice() {
		return office;
	}

	public void setOffice(Office office) {
		this.office = office;
	}

	public String getRectifiesBackInfo() {
		return rectifiesBackInfo;
	}

	public void setRectifiesBackInfo(String rectifiesBackInfo) {
		this.rectifiesBackInfo = rectifiesBackInfo;
	}

	public String getRectifiesFile() {
		return rectifiesFile;
	}

	public void setRectifiesFile(String rectifiesFile) {
		this.rectifiesFile = rectifiesFile;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public String getCheckOffice() {
		return checkOffice;
	}

	public void setCheckOffice(String checkOffice) {
		this.checkOffice = checkOffice;
	}

	@Override
	public String toString() {
		// Prints only name, checkname and the photo list through ArrayList.toString, so name n,
		// checkname c and photos a.jpg, b.jpg give SecRects{name='n', checkname='c',
		// pohtofile=[a.jpg, b.jpg]}.
		return "SecRects{" +
				"name='" + name + '\'' +
				", checkname='" + checkname + '\'' +
				", pohtofile=" + pohtofile +
				'}';
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
