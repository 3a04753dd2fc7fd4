package com.umeng.message.push;

public final class R {
    public static final class NotificationIds {
        public static final int u_push_notification_banner_image = 2131296487;
        public static final int u_push_notification_content = 2131296488;
        public static final int u_push_notification_icon = 2131296489;
        public static final int u_push_notification_title = 2131296490;
        public static final int u_push_notification_top = 2131296491;

        private NotificationIds() {
        }
    }

    public static final class layout {
        public static final int upush_bar_image_notification = 2131492924;
        public static final int upush_notification_banner = 2131492925;

        private layout() {
        }
    }

    public static final class style {
        public static final int UPushNotifyActivity = 2131755289;

        private style() {
        }
    }

    private R() {
    }
}
