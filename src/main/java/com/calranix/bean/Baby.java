/*
 * Holds one grid entry's name and details as mutable strings; both stay null until their setters
 * are called.
 */
package com.calranix.bean;

// 首页网格里的一个托儿中心
public class Baby {
    private String name;// 名称
    private String details;// 详情

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
