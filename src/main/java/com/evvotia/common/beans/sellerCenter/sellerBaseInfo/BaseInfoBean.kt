/*
 * Holds a company's registration details, its legal representative's identity number and two
 * identity card images, and its area name with area code, all as read-only strings.
 */
package com.evvotia.common.beans.sellerCenter.sellerBaseInfo

import java.io.Serializable

data class BaseInfoBean(
    //公司名称
    val company_name: String,
    //公司成立时间
    val establish_date: String,
    //公司地址
    val company_addr: String,
    //法定代表人
    val representative: String,
    //经营范围
    val is_mainland: String,
    //法定代表人身份证号码
    val corporate_identity: String,
    //法定代表人身份证正面照
    val corporate_identity_img_z: String,
    //法定代表人身份证反面照
    val corporate_identity_img_f: String,
    //公司所在地区
    val company_area: String,
    //公司所在地区编码
    val company_area_code: String
):Serializable
