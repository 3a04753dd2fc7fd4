/*
 * Copies an InvoiceAddress through its constructor; callers can replace any field by name, and
 * omitted parameters keep the receiver's values.
 */
package com.evvotia.common.beans.ecommerce

import kotlin.jvm.JvmOverloads

@JvmOverloads
fun InvoiceAddress.deepCopy(name: String = this.name,
                            addr: String = this.addr,
                            mobile: String = this.mobile,
                            area: String = this.area,
                            area_name: String = this.area_name) = InvoiceAddress(name, addr, mobile, area, area_name)
