/*
 * Builds a client-info-update request with the app id, package name and optional device
 * identifiers, passes its extras to the config store, then sends it as a notification. Each lookup
 * goes through the shared MiPushClient.sContext, and the task returns at once if the device is
 * restricted.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ConfigStore;
import com.xiaomi.push.HashUtils;
import com.xiaomi.push.PushMessageType;
import com.xiaomi.push.ActionType;
import com.xiaomi.push.PushRequest;
import com.xiaomi.push.service.ServiceUtils;
import com.xiaomi.push.DeviceInfo;
import com.xiaomi.push.DeviceStatus;

import java.util.HashMap;

final class ClientInfoUpdater implements Runnable {
    @Override
    public void run() {
        if (DeviceStatus.isRestricted()) return;
        // The request is built only when an IMEI exists or the config store reports itself valid;
        // otherwise run does nothing.
        if (DeviceInfo.getImei(MiPushClient.sContext) != null || ConfigStore.getInstance(MiPushClient.sContext).isValid()) {
            PushRequest info = new PushRequest();
            info.setAppId(AppConfig.getInstance(MiPushClient.sContext).getAppId());
            info.setAction(ActionType.ClientInfoUpdate.code);
            info.setPackageName(ServiceUtils.getPackageName());
            info.setExtra(new HashMap());

            // MD5 of the IMEI, followed by the MEID when both are available
            String id = "";
            String imei = DeviceInfo.getImei(MiPushClient.sContext);
            if (!TextUtils.isEmpty(imei)) {
                id = id + HashUtils.md5(imei);
            }
            String meid = DeviceInfo.getMeid(MiPushClient.sContext);

            // The MEID is appended only after an IMEI hash, so a MEID alone never produces an
            // imei_md5 entry.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(meid)) {
                id = id + "," + meid;
            }

            if (!TextUtils.isEmpty(id)) {
                info.getExtra().put("imei_md5", id);
            }
            // The store is updated before space_id is put into the same extras map.
            ConfigStore.getInstance(MiPushClient.sContext).updateInfo(info.getExtra());
            int spaceId = DeviceInfo.getSpaceId();
            // Negative space ids are left out, while zero is kept.
            if (spaceId >= 0) {
                info.getExtra().put("space_id", Integer.toString(spaceId));
            }
            MessageSender.getInstance(MiPushClient.sContext).send(info, PushMessageType.Notification, false, null);
        }
    }
}
