/*
 * Immutable nested data classes describe a role response: a numeric code plus a wrapper holding a
 * list of roles, and each role carries its own function-app entries.
 */
package com.evvotia.common.beans.store

data class UserRole(
    val code: Int,
    val data: UserRoleData
) {
    data class UserRoleData(
        val roleList: List<Role>
    ) {
        /**
         * Function IDs appear both as lists and as plain string fields; these are separate values,
         * so changing one through copy leaves the other unchanged.
         */
        data class Role(
            val dataScope: String,
            val delFlag: String,
            val enname: String,
            val functionAppIdList: List<String>,
            val functionAppIds: String,
            val functionAppList: List<FunctionApp>,
            val functionPcIdList: List<String>,
            val functionPcIds: String,
            val id: String,
            val isNewRecord: Boolean,
            val marketIds: String,
            val name: String,
            val officeIds: String,
            val remarks: String,
            val roleType: String,
            val sysData: String,
            val useable: String
        ) {
            data class FunctionApp(
                val code: String,
                val delFlag: String,
                val id: String,
                val isNewRecord: Boolean
            )
        }
    }
}
