/*
 * Gson target for a JSON object with keys people, secRect and replyRecord, mapping them to a
 * string, one SecRect and a list of SecRects; the accessors only read or replace each field.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
		@SerializedName ("people")
		@Expose
		private String people;
		@SerializedName ("secRect")
		@Expose
		private SecRect secRect;
		/**
		 * Has no initial value, so it stays null when the key is absent, unlike the list wrappers
		 * in this package.
		 */
		@SerializedName ("replyRecord")
		@Expose
  		private List<SecRects> replyRecord;
		public String getPeople() {
			return people;
		}
		public void setPeople(String people) {
			this.people = people;
		}
		public SecRect getSecRect() {
			return secRect;
		}
	
		public void setSecRect(SecRect secRect) {
			this.secRect = secRect;
		}
		public List<SecRects> getReplyRecord() {
			return replyRecord;
		}
		public void setReplyRecord(List<SecRects> replyRecord) {
			this.replyRecord = replyRecord;
		}
	}
