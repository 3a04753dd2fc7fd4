/*
 * Defines string codes as public static fields that are read directly. These include
 * slash-separated path codes for market features and for message categories, plus two permission
 * levels. Codes nest by prefix: each work, market-office and other message code starts with
 * "/Msg", and each market feature code starts with "/Market". The fields are not final, so any
 * code can reassign one, and every later reader sees the new value.
 */
package com.evvotia.common.network;

public class MarketFunctionCode {

    public static String MarketCollectCode = "/Market/collect";
    public static String MarketHelpAndFeedbackCode = "/Market/HelpAndFeedback";
    public static String MarketOrderCode = "/Market/order";
    public static String MarketPropertyCode = "/Market/property";
    public static String MarketRecordCode = "/Market/record";
    public static String MarketShoopingCode = "/Market/shopping";
    public static String MarketClerkManageCode = "/Market/StaffManagement";
    public static String MarketSetCode = "/Market/set";


    //消息
    public static String MsgCode = "/Msg";
    public static String MsgOrderCode = "/Msg/Order";
    public static String MsgWalletCode = "/Msg/Wallet";
    public static String MsgWorkCode = "/Msg/Work";
    public static String MsgRobotCode = "/Msg/Robot";
    public static String MsgCodeAfterSale = "/Msg/AfterSale";

    /**
     * Each of these starts with "/Msg/Work", the work message code, so its parent can be found by
     * dropping the last segment.
     */
    public static String MsgWorkTradingOrderCode = "/Msg/Work/TradingOrder";
    public static String  MsgWorkCodeCustomerCare = "/Msg/Work/CustomerCare";
    public static String MsgWorkSalesReminderCode = "/Msg/Work/SalesReminder";
    public static String MsgWorkAfterServiceCode = "/Msg/Work/AfterService";
    public static String MsgWorkAntibodyDetectionCode = "/Msg/Work/AntibodyDetection";
    public static String MsgWorkImmunologicalRecordCode = "/Msg/Work/ImmunologicalRecord";
    public static String MsgWorkSupermarketAssetsCode = "/Msg/Work/SupermarketAssets";


    /**
     * These start with "/Msg/MarketOffice", which itself sits under "/Msg".
     */
    public static String MsgMarketOfficeCode = "/Msg/MarketOffice";
    public static String MsgMarketOfficeNoticeCode = "/Msg/MarketOffice/notice";
    public static String MsgMarketOfficeConstructionTaskCode = "/Msg/MarketOffice/ConstructionTask";
    public static String MsgMarketOfficeConstructionSpecificationCode = "/Msg/MarketOffice/ConstructionSpecification";

    /**
     * This is the common prefix of every Market feature code above it.
     */
    public static String MarketCode = "/Market";

    /**
     * Permission levels are plain strings, "1" for view and "2" for manage, compared as text
     * rather than as numbers.
     */
    public static String menuTypeLook = "1";                //查看权限
    public static String menuTypeManage = "2";              //管理型权限


    public static String MarketAppCode ="";

}
