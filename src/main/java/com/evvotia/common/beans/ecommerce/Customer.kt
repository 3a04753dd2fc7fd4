/*
 * Describes a customer record that can serve as an expandable row in an adapter list, typed to
 * CustomerItem children and serializable for passing between screens. The Kotlin level property
 * gets its own JVM getter name, so the base class's getLevel() and the MultiItemEntity
 * getItemType() stay free to return fixed values to the list library.
 */
package com.evvotia.common.beans.ecommerce

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class Customer(val address: String,
                         val addr: String,
                         val area: String,
                         val cellphone: String,
                         val code: String,
                         val createtime: Int,
                         val customer_type: String,
                         val customer_uuid: String,
                         val full_name: String,
                         val market_name: String,
                         val id: Int,
                         // renamed getter so it does not clash with the inherited getLevel()
                         @get:JvmName("getLevel_2") val level: Any,
                         val modified_time: Int,
                         val name: String,
                         val status: String,
                         val list: List<CustomerItem>,
                         val username: String,
                         val refund_bank: String,
                         val title: String) : AbstractExpandableItem<CustomerItem>() ,MultiItemEntity,Serializable{
        /**
         * Reports every customer at nesting depth 0, whatever the level field holds.
         */
        override fun getLevel(): Int {
                return 0
        }

        /**
         * Returns 0 for all customers, so a multi-type adapter sees a single view type for them.
         */
        override fun getItemType(): Int {
                return 0
        }
}
