package com.evvotia.common.utils.util;

import com.evvotia.common.beans.BusInfoEntity;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Builds the bank's pay parameters from the merchant data and the order: make() for the app pay
 * (signed here with an MD5 MAC), makeCompany() for the company (b2b) page, whose MAC (strMD5) and
 * split info (FZINFO) come from the server. TXCODE is the bank's transaction code.
 */
public class UrlTest {

    public static String TXCODE = "520100";
    public static String strMD5 = "";
    public static String FZINFO = "";

    public String make(BusInfoEntity entity, String amount, String ip, String orderId) {
        String params = "MERCHANTID=" + entity.getMerchantId()
                + "&POSID=" + entity.getPosId()
                + "&BRANCHID=" + entity.getBankId()
                + "&ORDERID=" + orderId
                + "&PAYMENT=" + amount
                + "&CURCODE=01"
                + "&TXCODE=" + TXCODE
                + "&REMARK1=&REMARK2="
                + "&TYPE=1"
                + "&PUB=" + entity.getPubNo()
                + "&GATEWAY=0"
                + "&CLIENTIP=" + ip
                + "&INSTALLNUM=" + entity.getInstallNum();
        return params.replace("&PUB=" + entity.getPubNo(), "") + "&MAC=" + md5(params);
    }

    public String makeCompany(BusInfoEntity entity, String amount, String ip, String orderId) {
        return "MERCHANTID=" + entity.getMerchantId()
                + "&POSID=" + entity.getPosId()
                + "&BRANCHID=" + entity.getBankId()
                + "&ORDERID=" + orderId
                + "&PAYMENT=" + amount
                + "&CURCODE=01"
                + "&TXCODE=" + TXCODE
                + "&REMARK1=&REMARK2="
                + "&CLIENTIP=" + ip
                + "&FZINFO=" + FZINFO
                + "&MAC=" + strMD5;
    }

    private static String md5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
