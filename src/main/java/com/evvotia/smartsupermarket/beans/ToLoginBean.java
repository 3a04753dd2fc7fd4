/*
 * Holds the username and password of a login request as public fields, set by the constructor.
 */
package com.evvotia.smartsupermarket.beans;

/**
 * 登录
 */
public class ToLoginBean {
    public String username;
    public String password;

    public ToLoginBean(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
