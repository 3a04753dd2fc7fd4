package com.evvotia.common.beans;

import java.io.Serializable;

/**
 * The latest notice of a message-centre row: title, date and text.
 */
public class NoticeData implements Serializable {

    private String title;
    private String dateStr;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getContent() {
        return content;
    }
}
