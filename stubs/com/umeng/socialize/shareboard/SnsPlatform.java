/*
 * Stand-in for Umeng share's SnsPlatform (com.umeng.socialize, not served by Maven Central): one
 * button of the share board.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
}
