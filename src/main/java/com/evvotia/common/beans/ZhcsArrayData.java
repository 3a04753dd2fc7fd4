package com.evvotia.common.beans;

import java.util.List;

/**
 * Reply of the main app's server with a list: code "0" is success.
 */
public class ZhcsArrayData {

    private String code;
    private String msg;
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }
}
