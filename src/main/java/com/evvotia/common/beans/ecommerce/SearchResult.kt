/*
 * Holds a flat set of response fields in one Serializable data class, covering search listings,
 * item details, cart totals, order and invoice data, and payment parameters. Every value enters
 * through the primary constructor as a read-only property, so an instance is fixed once built and
 * changes are made by copying. No method logic exists beyond what Kotlin generates for data
 * classes.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * No parameter has a default, so Kotlin callers must pass all of them, and copy with named
 * arguments is the practical way to change one field. Only list is typed nullable; the others are
 * declared non-null, and params is Any, so it accepts any value. The generated equals, hashCode
 * and toString cover every property in declaration order, so two results are equal only when all
 * fields match. Java serialization of an instance throws NotSerializableException if any non-null
 * referenced object, including the contents of params, is not Serializable.
 */
data class SearchResult(val wap_ad_items:List<WapAdItem>,val wap_goods_type:List<WapGoodsType>,
                       val wap_top_slider:List<WapTopSlider>,
                        val list:List<SearchGoodsInfo>?, val total_found:Int,val additional_service:List<AdditionalService>,val adjust_method:String,
                        val approve_status:String,val barcode:String,val bn:String,val brand_id:Int,
                        val totalCart:TotalCart,val brand_logo:String, val brand_name:String,val buy_count:Int,val cat_id:Int,val cost_price:String,val delist_time:Int,
                        val deposit_num:String,val disabled:Int,val diy_sales_volume:String,val dlytmpl_id:Int,val free_percentage:Int,val has_discount:Int
                        ,val image_default_id:String,
                        val images:List<String>,val is_adjust_number:Float,val is_check_before_pay:Int,val is_client_price:Int,val is_date_effect_stock:Int,
                        val is_free_num:Int,val is_free_num_variable:Int,val is_multi_receiver:Int,val is_offline:Int,val is_onlinesale:Int,val is_selfshop:Int
                        ,val is_show_stock:Int,val is_split:Int,val is_timing:Int,val is_valueadd:Int,val is_virtual:Int,val is_wastage:Int,val is_wastage_variable:Int,
                        val item_id:Int,val list_image:String,val list_time:Int,val mkt_price:String,val modified_time:Int,val nospec:Int,val order_sort:Int,
                        val outer_id:String,val params:Any,val payment:String,val price:String,val price_type:Int,val production_cycle:Int,val props_name:String,
                        val rate_bad_count:Int,val rate_count:Int,val rate_good_count:Int,val rate_neutral_count:Int,val shipping_type:String,
                        val shippingfee_method:Int,val shop_cat_id:String,val shop_id:Int,val show_mkt_price:Int,val sold_quantity:Float,val spec_desc:List<SpecDesc>,
                        val sub_stock:String,val sub_title:String,val title:String,val unit:String,val use_platform:String,val view_count:Int,
                        val violation:Int,val wastage_percentage:Double,val weight:String,val customer:List<Customer>,val resultCartData:List<ResultCarData>,
                        val payment_id:String, val com_status_text:String, val user_id___extend_table:UserIdExtendTable,val actions_list:ActionList,val goods_list:ArrayList<Goods>
                        ,val file:UploadFile,val tid:Long,val created_time:Long,val post_fee:String,val invoice_name:String,val invoice_type:String,val invoice_main:String
                        ,val invoice_vat_main:InvoiceVatMain,val need_invoice:Int,val invoice_address:InvoiceAddress,val invoice_content_detail:String,val systrade_trade_cancel:SystradeTradeCancel,val trade_config:TradeConfig,
                        val status:String,val wap_desc:String,val deposit:Deposit,val credit:Credit,val result:Boolean,val apply_cash_num:Int,val trade_rates:List<CommentData>
                        ,val pay_app_id:ArrayList<PayInfoData>,val MERCHANTID:String,val POSID:String,val BRANCHID:String,val ORDERID:String,val PAYMENT:String
                        ,val PUB:String,
                        val count:Int,val item_filters:ItemFilter,val ruleList:List<RuleArticle>):Serializable
