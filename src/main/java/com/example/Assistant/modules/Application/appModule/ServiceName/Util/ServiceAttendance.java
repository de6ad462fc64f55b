/*
 * Holds one page of worker records along with the numbers needed to ask for the next page; a
 * caller reads getList, then uses isLastPage or getNextPage to decide whether to fetch more.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import java.util.List;

/**
 * 分页结果：list 当页数据，nextPage 下一页（0 表示没有更多），lastPage 是否最后一页
 */
public class ServiceAttendance {
    private int pageNum;
    private int nextPage;
    private boolean lastPage;
    /**
     * null until setList is called, so callers need a null check before iterating.
     */
    private List<ServiceNameUser> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<ServiceNameUser> getList() {
        return list;
    }

    public void setList(List<ServiceNameUser> list) {
        this.list = list;
    }
}
