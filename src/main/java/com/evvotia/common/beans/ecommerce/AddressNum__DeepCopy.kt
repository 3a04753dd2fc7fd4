/*
 * Creates a new AddressNum from the receiver: each named argument replaces one field, and every
 * omitted argument keeps the receiver's current value.
 */
package com.evvotia.common.beans.ecommerce

/**
 * Java callers get overloads that drop trailing arguments.
 */
@JvmOverloads
fun AddressNum.deepCopy(
    addr: String = this.addr,
    addr_id: Int = this.addr_id,
    area: String = this.area,
    area_name: String = this.area_name,
    customer_id: String = this.customer_id,
    def_addr: Int = this.def_addr,
    mobile: String = this.mobile,
    name: String = this.name,
    number: String = this.number,
    tel: String = this.tel,
    user_id: String = this.user_id,
    zip: String = this.zip
): AddressNum =
  AddressNum(addr,addr_id,area,area_name,customer_id,def_addr,mobile,name,number,tel,user_id,zip)
