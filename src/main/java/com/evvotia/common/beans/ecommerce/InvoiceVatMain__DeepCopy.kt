/*
 * Returns a new InvoiceVatMain built from the receiver's six strings, with any passed argument
 * replacing that field; JvmOverloads gives Java callers overloads that omit trailing parameters.
 */
package com.evvotia.common.beans.ecommerce

import kotlin.jvm.JvmOverloads

@JvmOverloads
fun InvoiceVatMain.deepCopy(
        bankaccount: String = this.bankaccount,
        bankname: String = this.bankname,
        company_address: String = this.company_address,
        company_name: String = this.company_name,
        company_phone: String = this.company_phone,
        registration_number: String = this.registration_number
): InvoiceVatMain {
    return InvoiceVatMain(bankaccount, bankname, company_address, company_name, company_phone, registration_number)
}
