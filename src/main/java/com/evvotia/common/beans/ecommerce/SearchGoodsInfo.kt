/*
 * Holds one wide record of product, order, after-sale, invoice and payment fields in a single data
 * class, and moves it between Android components either as a Parcel or through Java serialization.
 * The secondary Parcel constructor and writeToParcel form a pair that must handle the same primary
 * constructor fields in the same order and with the same primitive widths, and CREATOR routes the
 * platform to that constructor. Properties declared in the class body take part in neither the
 * parcel nor the generated equals, hashCode, copy and toString, so a parceled copy gets back only
 * their initial values. Nested objects and lists are handed to their own Parcel formats, and an
 * empty placeholder replaces any that come back null.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 描述: 搜索的商品信息
 */
data class SearchGoodsInfo(val adjust_method: String,val approve_status: String,val barcode: String,val bn: String,val book_type: String,val brand_id: Int,
val buy_count: Int,val cat_id: Int,val cost_price: String,val delist_time: String,val deposit_num: String,val disabled: Int,val diy_sales_volume: String,val dlytmpl_id: Int,
val free_percentage: Double,val has_discount: Int,val image_default_id: String,val is_adjust_number: Float,val is_check_before_pay: Int,val is_client_price: Int,
val is_date_effect_stock: Int,val is_free_num: Int,val is_free_num_variable: Int,val is_multi_receiver: Int,val is_offline: Int,val is_onlinesale: Int,
val is_selfshop: Int,val is_show_stock: Int,val is_split: Int,val is_timing: Int,val is_valueadd: Int,val is_virtual: Int,val is_wastage: Int,val is_wastage_variable: Int,
val item_id: Int,val list_image: String,val list_time: Int,val mkt_price: String,val modified_time: Int,val nospec: Int,val order_sort: Int,val outer_id: String,
val params: List<Param>,val payment: String,val price: String,val price_type: String,val production_cycle: Int,val props_name: String,val rate_bad_count: Int,
val rate_count: Int,val rate_good_count: Int,val rate_neutral_count: Int,val shipping_type: String,val shippingfee_method: String,
val shop_cat_id: String,val shop_id: Int,val show_mkt_price: Int,val sold_quantity: Float,val spec_desc: List<SearchParam>,val sub_stock: String,val sub_title: String,
val title: String,val unit: String,val use_platform: String,val view_count: Int,val violation: Int,val wastage_percentage: Double,val weight: String,val adjust_fee: String,val anony: Int,
val area_id: String,val book_money: String,val book_money_total: String,val buyer_area: String,val buyer_message: String,val buyer_rate: Int,val cancel_reason: String,
val cancel_status: String,val consign_time: String,val consume_point_fee: Int,val created_time: Long,val customer_id: String,val discount_fee: String,val dlytmpl_ids: String,val end_time: String,
val invoice_main: String,val invoice_name: String,val invoice_type: String,val invoice_vat_main: InvoiceVatMain,val ip: String,val is_clearing: Int,val is_part_consign: Int,val itemnum: Float,val need_invoice: Int,
val obtain_point_fee: Int,val parent_tid: String,val pay_status: String,val pay_time: String,val pay_type: String,val payed_fee: String,val points_fee: String,val post_fee: String,
val real_point_fee: String,val receiver_address: String,val receiver_city: String,val receiver_district: String,val receiver_mobile: String,val receiver_name: String,val receiver_phone: String,
val receiver_state: String,val receiver_zip: String,val seller_rate: Int,val send_time: String,val shipping_status: String,val shop_flag: String,val shop_memo: String,val status: String,
val step_paid_fee: String,val step_trade_status: String,val terminal_farmer_id: String,
val tid: Long,val timeout_action_time: String,val total_fee: String,val total_weight: String,val trade_from: String,val trade_memo: String,val user_id: String,val user_name: String,val ziti_addr: String,
val ziti_memo: String,val com_status_text: String,
val goods_list: ArrayList<Goods>, val goodlist: ArrayList<Goods>,val actions_list:ActionList,var is_selected:Int = 0,var aftersales_bn:Long,var evidence_pic:ArrayList<String>,var reason: String,var sku:AfterSaleSku,
var descriptions:String,var oid:String,val invoice_address:InvoiceAddress,val invoice_content_detail:String,val pay_name:String,val list_type:String,val money:Float,val create_time:Long,
val amount: Float,val bank_name: String,val shop_name: String):Serializable, Parcelable {
    // Declared in the body, so it is left out of the parcel and out of the data class equals,
    // hashCode, copy and toString, and a parceled copy holds null here again. Because it is typed
    // Any?, Java serialization of this object throws if it holds a value that is not serializable.
    var additional_service: Any? = null
    // Not written to the parcel, so a copy made through CREATOR comes back with null here even if
    // the source held a value.
    var shop_id___extend_table: ShopIdExtendTable? = null
    // This and the following var strings start as "" and are not parceled; an object whose
    // item_model was set to "X" reads "" again after a Parcel round trip.
    var item_model: String = ""
    var rate: String = ""
    var price_range: String = ""
    var mobile: String = ""
    var services_tel: String = ""
    var shop_logo: String = ""
    var is_shop_decorated: String = ""
    // These four are val with an initializer of "" and no other assignment in this class, so
    // Kotlin code here only reads "" from them; like the vars above, they are outside the parcel
    // and the data class members.
    val customized_sign: String = ""
    val supermarket_price_range: String = ""
    val supermarket_price: String = ""
    val farmer_price: String = ""
    val farmer_price_range: String = ""



    // Both flags start at -1 and are not parceled, so a copy rebuilt through CREATOR reads -1 even
    // if the source object had been set to 1.
    var is_show_shop_name:Int = -1
    var is_show_shop_logo:Int = -1

    // Reads fields in exactly the order writeToParcel writes them, one read per primary
    // constructor parameter, with a matching width each time: readInt for Int, readFloat for
    // Float, readDouble for Double, readLong for Long. Order is the whole contract. If
    // writeToParcel wrote one extra string before brand_id, the readInt here would consume that
    // string's bytes and every later field would be shifted. A string written as null comes back
    // as "" through the ?: fallbacks.
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readDouble(),
        source.readInt(),
        source.readString() ?: "",
        source.readFloat(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        ArrayList<Param>().apply { source.readList(this, Param::class.java.classLoader) },
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readFloat(),
        ArrayList<SearchParam>().apply { source.readList(this, SearchParam::class.java.classLoader) },
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readDouble(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readParcelable<InvoiceVatMain>(InvoiceVatMain::class.java.classLoader!!) ?: InvoiceVatMain("","","","","",""),
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readFloat(),
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.createTypedArrayList(Goods.CREATOR) ?: ArrayList(),
        source.createTypedArrayList(Goods.CREATOR) ?: ArrayList(),
        source.readParcelable<ActionList>(ActionList::class.java.classLoader) ?:ActionList(0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0),
        source.readInt(),
        source.readLong(),
        source.createStringArrayList() ?: ArrayList(),
        source.readString() ?: "",
        source.readParcelable<AfterSaleSku>(AfterSaleSku::class.java.classLoader) ?: AfterSaleSku("","","",0, 0,0,"", "", "", "", "", 0,""),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readParcelable<InvoiceAddress>(InvoiceAddress::class.java.classLoader) ?: InvoiceAddress("","","","",""),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readFloat(),
        source.readLong(), source.readFloat(), source.readString() ?: "", source.readString() ?: ""
    ) {

    }

    // Writes every primary constructor property and nothing from the class body. To add a field,
    // add its write here and its read in the Parcel constructor at the same position; otherwise
    // every field after it is misread.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adjust_method)
        dest.writeString(approve_status)
        dest.writeString(barcode)
        dest.writeString(bn)
        dest.writeString(book_type)
        dest.writeInt(brand_id)
        dest.writeInt(buy_count)
        dest.writeInt(cat_id)
        dest.writeString(cost_price)
        dest.writeString(delist_time)
        dest.writeString(deposit_num)
        dest.writeInt(disabled)
        dest.writeString(diy_sales_volume)
        dest.writeInt(dlytmpl_id)
        // Written as a double, so the reader must call readDouble at this position; readFloat
        // would take too few bytes and shift everything after it.
        dest.writeDouble(free_percentage)
        dest.writeInt(has_discount)
        dest.writeString(image_default_id)
        // is_adjust_number is a Float, so despite the is_ prefix it is written and read as a float
        // rather than an int.
        dest.writeFloat(is_adjust_number)
        dest.writeInt(is_check_before_pay)
        dest.writeInt(is_client_price)
        dest.writeInt(is_date_effect_stock)
        dest.writeInt(is_free_num)
        dest.writeInt(is_free_num_variable)
        dest.writeInt(is_multi_receiver)
        dest.writeInt(is_offline)
        dest.writeInt(is_onlinesale)
        dest.writeInt(is_selfshop)
        dest.writeInt(is_show_stock)
        dest.writeInt(is_split)
        dest.writeInt(is_timing)
        dest.writeInt(is_valueadd)
        dest.writeInt(is_virtual)
        dest.writeInt(is_wastage)
        dest.writeInt(is_wastage_variable)
        dest.writeInt(item_id)
        dest.writeString(list_image)
        dest.writeInt(list_time)
        dest.writeString(mkt_price)
        dest.writeInt(modified_time)
        dest.writeInt(nospec)
        dest.writeInt(order_sort)
        dest.writeString(outer_id)
        // writeList sends each element through Parcel.writeValue, so every Param must be a type
        // that method accepts. The reader fills a fresh ArrayList with readList, using Param's
        // class loader to rebuild the elements.
        dest.writeList(params)
        dest.writeString(payment)
        dest.writeString(price)
        dest.writeString(price_type)
        dest.writeInt(production_cycle)
        dest.writeString(props_name)
        dest.writeInt(rate_bad_count)
        dest.writeInt(rate_count)
        dest.writeInt(rate_good_count)
        dest.writeInt(rate_neutral_count)
        dest.writeString(shipping_type)
        dest.writeString(shippingfee_method)
        dest.writeString(shop_cat_id)
        dest.writeInt(shop_id)
        dest.writeInt(show_mkt_price)
        dest.writeFloat(sold_quantity)
        // Same list format as params; the reader rebuilds the elements with SearchParam's class
        // loader.
        dest.writeList(spec_desc)
        dest.writeString(sub_stock)
        dest.writeString(sub_title)
        dest.writeString(title)
        dest.writeString(unit)
        dest.writeString(use_platform)
        dest.writeInt(view_count)
        dest.writeInt(violation)
        dest.writeDouble(wastage_percentage)
        dest.writeString(weight)
        dest.writeString(adjust_fee)
        dest.writeInt(anony)
        dest.writeString(area_id)
        dest.writeString(book_money)
        dest.writeString(book_money_total)
        dest.writeString(buyer_area)
        dest.writeString(buyer_message)
        dest.writeInt(buyer_rate)
        dest.writeString(cancel_reason)
        dest.writeString(cancel_status)
        dest.writeString(consign_time)
        dest.writeInt(consume_point_fee)
        // created_time is a Long and is read with readLong; create_time near the end is a separate
        // Long that is written and read on its own.
        dest.writeLong(created_time)
        dest.writeString(customer_id)
        dest.writeString(discount_fee)
        dest.writeString(dlytmpl_ids)
        dest.writeString(end_time)
        dest.writeString(invoice_main)
        dest.writeString(invoice_name)
        dest.writeString(invoice_type)
        // writeParcelable records the class name before the object's own data. If a null comes
        // back on the read side, the Parcel constructor uses an InvoiceVatMain built from six
        // empty strings instead.
        dest.writeParcelable(invoice_vat_main,0)

        dest.writeString(ip)
        dest.writeInt(is_clearing)
        dest.writeInt(is_part_consign)
        dest.writeFloat(itemnum)
        dest.writeInt(need_invoice)
        dest.writeInt(obtain_point_fee)
        dest.writeString(parent_tid)
        dest.writeString(pay_status)
        dest.writeString(pay_time)
        dest.writeString(pay_type)
        dest.writeString(payed_fee)
        dest.writeString(points_fee)
        dest.writeString(post_fee)
        dest.writeString(real_point_fee)
        dest.writeString(receiver_address)
        dest.writeString(receiver_city)
        dest.writeString(receiver_district)
        dest.writeString(receiver_mobile)
        dest.writeString(receiver_name)
        dest.writeString(receiver_phone)
        dest.writeString(receiver_state)
        dest.writeString(receiver_zip)
        dest.writeInt(seller_rate)
        dest.writeString(send_time)
        dest.writeString(shipping_status)
        dest.writeString(shop_flag)
        dest.writeString(shop_memo)
        dest.writeString(status)
        dest.writeString(step_paid_fee)
        dest.writeString(step_trade_status)
        dest.writeString(terminal_farmer_id)
        // tid is a Long, unlike the String parent_tid written earlier, so it takes a long slot and
        // must be read with readLong.
        dest.writeLong(tid)
        dest.writeString(timeout_action_time)
        dest.writeString(total_fee)
        dest.writeString(total_weight)
        dest.writeString(trade_from)
        dest.writeString(trade_memo)
        dest.writeString(user_id)
        dest.writeString(user_name)
        dest.writeString(ziti_addr)
        dest.writeString(ziti_memo)
        dest.writeString(com_status_text)
        // Both Goods lists use writeTypedList, paired with createTypedArrayList(Goods.CREATOR) on
        // the read side. This pair stores the elements without class names, so the reader must
        // name the same CREATOR. A null list is written as a marker, and the reader turns it into
        // an empty ArrayList.
        dest.writeTypedList(goods_list)
        dest.writeTypedList(goodlist)
        // writeParcelable passes the flags argument on to the nested object's own writeToParcel.
        // If a null actions_list comes back on the read side, the Parcel constructor uses an
        // ActionList of eighteen zeros instead.
        dest.writeParcelable(actions_list,1)


        // Written even though it has a default of 0 in the primary constructor, so a selection
        // made before parceling survives the round trip.
        dest.writeInt(is_selected)
        dest.writeLong(aftersales_bn)
        // Paired with createStringArrayList on the read side, which turns a null list into an
        // empty ArrayList.
        dest.writeStringList(evidence_pic)
        dest.writeString(reason)
        // If a null sku comes back on the read side, the Parcel constructor uses an AfterSaleSku
        // made of empty strings and zeros instead.
        dest.writeParcelable(sku,2)
        dest.writeString(descriptions)
        dest.writeString(oid)
        // If a null invoice_address comes back on the read side, the Parcel constructor uses an
        // InvoiceAddress of five empty strings instead.
        dest.writeParcelable(invoice_address,3)
        dest.writeString(invoice_content_detail)
        dest.writeString(pay_name)
        dest.writeString(list_type)
        // This write and the four after it match the last five reads in the Parcel constructor, in
        // the order float, long, float, string, string.
        dest.writeFloat(money)
        dest.writeLong(create_time)
        dest.writeFloat(amount)
        dest.writeString(bank_name)
        dest.writeString(shop_name)
    }

    // Returns 0, declaring that the written data carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchGoodsInfo> = object : Parcelable.Creator<SearchGoodsInfo> {
            // Delegates to the Parcel constructor, so fields are read back in the order that
            // constructor lists them.
            override fun createFromParcel(source: Parcel): SearchGoodsInfo = SearchGoodsInfo(source)
            // Returns an array of the requested size filled with nulls, which the platform fills
            // when it unparcels arrays of this type.
            override fun newArray(size: Int): Array<SearchGoodsInfo?> = arrayOfNulls(size)
        }
    }
}
