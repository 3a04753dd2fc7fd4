package com.ralmetra.contact;

import com.ralmetra.api.SDKInitListener;
import com.ralmetra.ui.h5.js.JsPhotoHelper;

import java.util.Map;

/**
 * What the H5 bridge reads of the SDK session that ContactHelper holds: the host's listener, the
 * loaded page ids and the user data by page.
 */
public class SdkRegistry {
    public static Map pageIdMap = ContactHelper.pageIds;
    public static Map userDataMap = ContactHelper.pageCache;

    public static SDKInitListener getInitListener() {
        return ContactHelper.getInitListener();
    }

    public static boolean isDeviceRooted() {
        return JsPhotoHelper.isDeviceRooted();
    }
}
