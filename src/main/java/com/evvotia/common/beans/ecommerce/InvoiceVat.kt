package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * 增值发票信息
 */

data class InvoiceVat(var registration_number: String // 纳税人识别号(税号)
) : Serializable {
    /**
     * Body properties, so equality and copy depend only on registration_number; all others default
     * to "".
     */
    var bankaccount = "" // 银行账号
    var bankname = ""    // 银行
    var company_address = "" // 公司地址
    var company_name = ""    // 公司名称
    var company_phone = ""   // 公司电话
    var invoiceType = ""     // 发票类型
    var title = ""           // 发票抬头
    var consigneeName = ""      // 收票人
    var consigneeAddress = ""   // 收票人地址
    var consigneePhone = ""     // 收票人电话
    var invoice_content = "" // 发票内容
}
