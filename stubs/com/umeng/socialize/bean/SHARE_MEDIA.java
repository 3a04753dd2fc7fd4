/*
 * Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize, not served by Maven Central): the
 * platforms the tree names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
