/*
 * Holds the values shown for a selected day: a total count, that day's head count and attendance
 * count, an attendance rate string, and a list of ServiceAnaly entries, each with a plain getter
 * and setter.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import java.util.ArrayList;

public class ServiceHome {

	//请求到的数据里面总次数
	private int sumCont;
	//点击日期获取日期人数请求到的数据里面的人数
	private int queryOneDayCount;
	//点击日期获取日期人数请求到的数据里面的出勤次数
	private int attendanceCountByDay;
	//出勤率
	private String attendanceRate;
	/**
	 * The list is package-visible and starts empty, so callers can add to it or iterate it without
	 * a null check until a setter replaces it.
	 */
	ArrayList<ServiceAnaly> workNameAndCountList =new ArrayList<>();


	public int getSumCont() {
		return sumCont;
	}

	public void setSumCont(int sumCont) {
		this.sumCont = sumCont;
	}

	public int getQueryOneDayCount() {
		return queryOneDayCount;
	}

	public void setQueryOneDayCount(int queryOneDayCount) {
		this.queryOneDayCount = queryOneDayCount;
	}

	public int getAttendanceCountByDay() {
		return attendanceCountByDay;
	}

	public void setAttendanceCountByDay(int attendanceCountByDay) {
		this.attendanceCountByDay = attendanceCountByDay;
	}

	public String getAttendanceRate() {
		return attendanceRate;
	}

	public void setAttendanceRate(String attendanceRate) {
		this.attendanceRate = attendanceRate;
	}

	public ArrayList<ServiceAnaly> getWorkNameAndCountList() {
		return workNameAndCountList;
	}

	public void setWorkNameAndCountList(ArrayList<ServiceAnaly> workNameAndCountList) {
		this.workNameAndCountList = workNameAndCountList;
	}

}
