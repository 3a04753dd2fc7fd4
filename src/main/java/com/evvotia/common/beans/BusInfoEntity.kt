package com.evvotia.common.beans

/**
 * Merchant data for the bank's pay parameters: merchant, counter, branch, public key and
 * instalments.
 */
class BusInfoEntity {
    var merchantId: String = ""
    var posId: String = ""
    var bankId: String = ""
    var pubNo: String = ""
    var installNum: String = ""
}
