/*
 * Plain holder for one page of results: the page number, the total page count, a timestamp for
 * asking for the next page, and the page's items. ApiResponse fills it and leaves totalPage and
 * nextTimestamp at zero when the response omits them.
 */
package com.jalnedor.core.api;

import java.util.List;

public class ApiPageData<T> {
    // 当前页数
    private int pageNo;
    // 下一页的timestamp
    private long nextTimestamp;
    // 总页数
    private int totalPage;
    // 具体数据
    private List<T> dataList;

    public long getNextTimestamp() {
        return nextTimestamp;
    }

    public void setNextTimestamp(long nextTimestamp) {
        this.nextTimestamp = nextTimestamp;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
