/*
 * Holds one page of a paged server result: the items and the lastPage flag. Other keys of the page
 * object have no field here, so they are not kept.
 */
package com.example.Assistant.modules.Application.util;

import java.util.List;

/**
 * 分页结果：ResultCode 的 data 部分，{"pageNo":1,"pageSize":10,"count":3,"lastPage":true,"list":[...]}
 */
public class Page<T> {

    private List<T> list;
    //是否最后一页
    private boolean lastPage;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
