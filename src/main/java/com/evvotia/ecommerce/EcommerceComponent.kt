/*
 * Connects the ecommerce module to the CC component bus. onCall switches on the action name, and
 * each branch opens a screen, returns a fragment, clears stored login fields or sends a network
 * request through RetrofitFactory. Branches that open screens or clear state send their CCResult
 * at once and return false. Network branches send it later from a CustomRequestCallback and return
 * true, so the call stays open until then. Several branches share fields on Util and Utils:
 * cleanInfo empties the ids, getMessage and getPasswordType send them, and getConfig fills cached
 * configuration.
 */
package com.evvotia.ecommerce

import android.content.Intent
import android.util.Log

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evvotia.common.beans.Data
import com.evvotia.common.beans.NoticeData
import com.evvotia.common.beans.ecommerce.ArticleData.ResultArticle
import com.evvotia.common.beans.ecommerce.ItemUnit
import com.evvotia.common.beans.ecommerce.PushResult
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity
import com.evvotia.ecommerce.ui.main.MainFragment
import com.evvotia.ecommerce.ui.message.aftersalesMessage.AfterSalesMessageActivity
import com.evvotia.ecommerce.ui.message.orderMessage.OrderMessageActivity
import com.evvotia.ecommerce.ui.message.paymentMessage.PaymentMessageActivity
import com.evvotia.ecommerce.ui.message.paymentMessage.detail.PaymentMessageDetailActivity
import com.evvotia.ecommerce.ui.order.afterSale.AfterSaleActivity
import com.evvotia.ecommerce.ui.order.afterSale.details.ServiceTicketsDetailsActivity
import com.evvotia.ecommerce.ui.order.comment.AllGoodsCommentActivity
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsActivity
import com.evvotia.ecommerce.ui.order.main.OrderActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity
import com.evvotia.ecommerce.ui.order.statistics.OrderStatisticsActivity
import com.evvotia.ecommerce.ui.sellerCenter.OpenSellerCenterActivity
import com.evvotia.ecommerce.ui.sellerCenter.QualificationInformationActivity
import com.evvotia.ecommerce.ui.sellerCenter.RelevanceStoreExistActivity
import com.evvotia.ecommerce.ui.sellerCenter.SelectOpenSellerCenterActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.SellerOrderActivity
import com.evvotia.ecommerce.ui.user.address.AddressActivity
import com.evvotia.ecommerce.ui.user.collect.CollectActivity
import com.evvotia.ecommerce.ui.user.help.SearchHelpAndServiceActivity
import com.evvotia.ecommerce.ui.user.invoice.InvoiceListActivity
import com.evvotia.ecommerce.ui.user.password.PayPasswordActivity
import com.evvotia.ecommerce.ui.user.password.forgetPassword.ForgetPasswordActivity
import com.evvotia.ecommerce.ui.user.platformRule.PlatformRuleActivity
import com.evvotia.ecommerce.ui.user.property.PropertyActivity
import com.evvotia.ecommerce.utils.Util
import java.io.Serializable

/**
 * Answers CC calls addressed to the name from getName and holds no state of its own, so anything
 * kept between calls lives in Util and Utils.
 */
class EcommerceComponent : IComponent {
    /**
     * cc is asserted non-null with !!, so a null call throws a NullPointerException. An action
     * name that matches no branch falls through to return false without sending any result. The
     * return value tells CC whether the result comes later, and it is true only for branches whose
     * reply is sent from a network callback.
     */
    override fun onCall(cc: CC?): Boolean {
        when (cc!!.actionName) {
            "getMainPage" -> {
                // A new fragment is created on each call and handed back under the key fragment.
                // No activity is started, so the caller decides where to show it.
                CC.sendCCResult(cc.callId, CCResult.success("fragment", MainFragment()))
            }

            "showOrderMessage" -> {
                // navigateTo is given the whole cc rather than single extras. The success result
                // goes out right after the start request, not when the screen closes.
                CCUtil.navigateTo(cc, OrderMessageActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }

            "showPaymentMessage" -> {
                CCUtil.navigateTo(cc, PaymentMessageActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showAfterSalesMessage" -> {
                CCUtil.navigateTo(cc, AfterSalesMessageActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showShoppingCar" -> {
                CCUtil.navigateTo(cc, ShoppingCarActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showOrder" -> {
                CCUtil.navigateTo(cc, OrderActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showMarketOrder" -> {
                // type is written into cc.params before navigateTo so it travels with the rest of
                // the params, and it replaces any type the caller passed. showFarmerOrder does the
                // same with farmer, while showOrder and showStatusOrder leave the caller's params
                // untouched.
                cc.params["type"] = "market"
                CCUtil.navigateTo(cc, OrderActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showFarmerOrder" -> {
                cc.params["type"] = "farmer"
                CCUtil.navigateTo(cc, OrderActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showStatusOrder" -> {
                // Same target and params handling as showOrder, so any difference between the two
                // actions can only come from the params the caller sends.
                CCUtil.navigateTo(cc, OrderActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }

            "showSellerStatusOrder" -> {
                CCUtil.navigateTo(cc, SellerOrderActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }

            "showProperty" -> {
                CCUtil.navigateTo(cc, PropertyActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showCollect" -> {
                CCUtil.navigateTo(cc, CollectActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showAddress" -> {
                // The key a is set to market before navigating, which replaces any value the
                // caller put under that key.
                cc.params["a"] = "market"
                CCUtil.navigateTo(cc, AddressActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "setPassword" -> {
                CCUtil.navigateTo(cc, PayPasswordActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showAfterSale" -> {
                CCUtil.navigateTo(cc, AfterSaleActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "searchHelp" -> {
                CCUtil.navigateTo(cc, SearchHelpAndServiceActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "invoice" -> {
                CCUtil.navigateTo(cc, InvoiceListActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showRule" -> {
                CCUtil.navigateTo(cc, PlatformRuleActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "setPassword2" -> {
                // ForgetPasswordActivity is reused here, with a title param (set payment password)
                // added before navigation. setPassword opens PayPasswordActivity instead.
                cc.params["title"] = "设置支付密码"
                CCUtil.navigateTo(cc, ForgetPasswordActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "openSellerCenter" -> {
                CCUtil.navigateTo(cc, OpenSellerCenterActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "selectOpenSellerCenter" -> {
                CCUtil.navigateTo(cc, SelectOpenSellerCenterActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "RelevanceStore" -> {
                CCUtil.navigateTo(cc, RelevanceStoreExistActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showComment" -> {
                CCUtil.navigateTo(cc, AllGoodsCommentActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "showOrderStatistics" -> {
                CCUtil.navigateTo(cc, OrderStatisticsActivity::class.java)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "QualificationInformation" -> {
                // seller_id is forwarded unchanged to the qualification screen. This branch sends
                // a success result once the screen is started.
                val id = cc.getParamItem<String>("seller_id")
                val intent = Intent(cc.context, QualificationInformationActivity::class.java)
                // The context in cc may not be an activity, and starting an activity from a
                // non-activity context needs FLAG_ACTIVITY_NEW_TASK. The handlePush branches add
                // the same flag for the same reason.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("seller_id", id)
                cc.context.startActivity(intent)
                CC.sendCCResult(cc.callId, CCResult.success())
            }
            "cleanInfo" -> {
                // Empties the user id, token and customer id kept in Util and Utils. getMessage
                // and getPasswordType read Util.userId and Util.customerId when they run, so calls
                // made after this one send the cleared values.
                Util.userId = ""
                Utils.token = ""
                Util.customerId = ""
                Log.d("111111111111", "清空")
                CC.sendCCResult(cc.callId, CCResult.success())
            }

            "getMessage" -> {
                // Fetches messages for Util.userId and turns each server Result into a Data row.
                // The reply is sent from onParse or onFail, which is why this branch returns true.
                RetrofitFactory.getEcommerceRequestApi()
                    .getMessage("user.message.index", Util.userId)
                    .enqueue(object : CustomRequestCallback<List<Result>> {
                        override fun onParse(data: List<Result>) {
                            val list = ArrayList<Data>()
                            // One Data is built per Result, in server order, so an empty response
                            // still yields a success with an empty list under data. NoticeData is
                            // created first because the date and title are written into it.
                            for (result: Result in data) {
                                val item = Data()
                                item.notice = NoticeData()
                                item.name = result.text
                                item.notice.dateStr = result.date
                                item.notice.title = result.title
                                item.unread = result.count_num
                                // code is chosen from the Chinese text: order messages map to
                                // /Msg/Order, the payment assistant to /Msg/Wallet and after-sales
                                // service to /Msg/AfterSale. For example, a Result whose text is
                                // 支付助手 becomes a row with code /Msg/Wallet. Any other text leaves
                                // code as Data() set it, and the row is still added.
                                when (result.text) {
                                    "订单消息" -> {
                                        item.code = "/Msg/Order"
                                    }
                                    "支付助手" -> {
                                        item.code = "/Msg/Wallet"
                                    }
                                    "售后服务" -> {
                                        item.code = "/Msg/AfterSale"
                                    }
                                }
                                list.add(item)
                            }
                            // The list is wrapped in a map under data, rather than passed as a
                            // single key and value as the other branches do.
                            CC.sendCCResult(cc.callId, CCResult.success(mapOf("data" to list)))
                        }

                        override fun onComplete() {

                        }

                        override fun onFail(msg: String) {
                            // msg is not passed on, so the caller only learns that the request
                            // failed.
                            CC.sendCCResult(cc.callId, CCResult.error(""))
                        }
                    })
                return true
            }
            "getPhoneNumber" -> {
                // Sends the same config request as the getConfig action, but returns only hotline
                // under data and stores nothing in Util.
                RetrofitFactory.getEcommerceRequestApi()
                    .getConfig("open.get.config", "table")
                    .enqueue(object : CustomRequestCallback<Result> {
                        override fun onParse(data: Result) {
                            CC.sendCCResult(cc.callId, CCResult.success("data", data.hotline))
                        }

                        override fun onComplete() {
                        }

                        override fun onFail(msg: String) {
                            CC.sendCCResult(cc.callId, CCResult.error(""))
                        }

                    })
                return true
            }
            "getAllQuestion" -> {
                // The arguments are fixed, and the parsed Results are passed back unchanged under
                // data.
                RetrofitFactory.getEcommerceRequestApi()
                    .getAllQuestionList(
                        method = "syscontent.node.get.list",
                        parent_id = "0",
                        orderBy = "order_sort",
                        fields = "node_id,node_name,parent_id"
                    )
                    .enqueue(object : CustomRequestCallback<List<Result>> {
                        override fun onParse(data: List<Result>) {
                            CC.sendCCResult(cc.callId, CCResult.success("data", data))
                        }

                        override fun onComplete() {
                        }

                        override fun onFail(msg: String) {
                            CC.sendCCResult(cc.callId, CCResult.error(""))
                        }
                    })
                return true
            }
            "getQuestion" -> {
                // Uses the same request method as getAllQuestion, but selects by node name and
                // asks for articles, so the response parses as ResultArticle instead of Result.
                RetrofitFactory.getEcommerceRequestApi()
                    .getQuestionList(
                        method = "syscontent.node.get.list",
                        orderBy = "order_sort",
                        node_name = "常见问题",
                        with_extends = "articles"
                    )
                    .enqueue(object : CustomRequestCallback<List<ResultArticle>> {
                        override fun onParse(data: List<ResultArticle>) {
                            CC.sendCCResult(cc.callId, CCResult.success("data", data))
                        }

                        override fun onComplete() {
                        }

                        override fun onFail(msg: String) {
                            CC.sendCCResult(cc.callId, CCResult.error(""))
                        }
                    })
                return true
            }
            "getQuestionTwo" -> {
                // node_id from the caller is forwarded as given. Only articleList from the parsed
                // Result goes back under data.
                val id = cc.getParamItem<String>("node_id")
                RetrofitFactory.getEcommerceRequestApi()
                    .getQuestionListTwo(
                        "syscontent.content.get.list",
                        id,
                        "recommend",
                        1,
                        99,
                        "article_id,title"
                    )
                    .enqueue(object : CustomRequestCallback<Result> {
                        override fun onParse(data: Result) {
                            CC.sendCCResult(
                                cc.callId,
                                CCResult.success("data", data.articleList)
                            )
                        }

                        override fun onComplete() {
                        }

                        override fun onFail(msg: String) {
                            CC.sendCCResult(cc.callId, CCResult.error(""))
                        }
                    })
                return true
            }
            "getConfig" -> {
                // Caches the server configuration in Util fields instead of replying. This branch
                // returns false like the navigation branches, and neither onParse nor onFail sends
                // a CCResult.
                RetrofitFactory.getEcommerceRequestApi()
                    .getConfig("open.get.config", "table")
                    .enqueue(object : CustomRequestCallback<Result> {
                        override fun onParse(data: Result) {
                            Util.systradeTradeCancel = data.systrade_trade_cancel
                            Util.hotline = data.hotline
                            // Clearing first lets a repeated call replace the reasons instead of
                            // appending duplicates. unitList is cleared the same way before its
                            // entries are added.
                            Util.afterSalesReason.clear()
                            Util.afterSalesReason.addAll(data.aftersales)
                            // Each lookup uses first, which throws NoSuchElementException when
                            // sysconfig has no entry with that code. warn_text supplies plain
                            // info, while production_cycle and customized_sign carry JSON in body.
                            Util.aptInfo = data.sysconfig.first { it.code == "warn_text" }.info
                            // Gson parses body with a TypeToken so that the ItemUnit element type
                            // of the list survives generic erasure. Each parse replaces shipTime
                            // or customSign as a whole rather than merging into it.
                            Util.shipTime = Gson().fromJson(data.sysconfig.first { it.code == "production_cycle" }.body,
                                        object : TypeToken<List<ItemUnit?>?>() {}.type)
                            Util.customSign = Gson().fromJson(data.sysconfig.first { it.code == "customized_sign" }.body,
                                object : TypeToken<List<ItemUnit?>?>() {}.type)
                            Util.unitList.clear()
                            Util.unitList.addAll(data.item_unit)
                        }

                        override fun onComplete() {
                        }

                        override fun onFail(msg: String) {

                        }
                    })
            }
            "handlePush" -> {
                // mid is read as Number so any numeric type is accepted, then narrowed with toInt.
                // For example, 42L and 42.0 both become 42.
                val mid = cc.getParamItem<Number>("mid").toInt()
                RetrofitFactory.getEcommerceRequestApi()
                    .getPush("user.message.get", mid)
                    .enqueue(object : CustomRequestCallback<PushResult> {
                        override fun onParse(data: PushResult) {
                            Log.d("112233", "-------------- ${data.msg_type}")
                            // msg_type decides the screen: pay, trade and aftersale each start a
                            // different activity. Any other type starts nothing, but the success
                            // result below is still sent.
                            when (data.msg_type) {
                                "pay" -> {
                                    val intent =
                                        Intent(cc.context, PaymentMessageDetailActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    // content is cast to Serializable so it can go in as an extra,
                                    // and the cast throws ClassCastException if the object is not
                                    // Serializable.
                                    intent.putExtra("data", data.content as Serializable)
                                    cc.context.startActivity(intent)
                                }
                                "trade" -> {
                                    val intent = Intent()
                                    // A trade with trade_close_status 1 opens
                                    // ReviewCloseOrderActivity, with target_id as id and is_msg
                                    // set to 1. Any other status, 0 included, opens
                                    // OrderDetailsActivity with target_id under tid. The flag is
                                    // added after the if because both targets need it.
                                    if (data.trade_close_status == 1) {
                                        intent.setClass(
                                            cc.context,
                                            ReviewCloseOrderActivity::class.java
                                        )
                                        intent.putExtra("id", data.target_id)
                                        intent.putExtra("is_msg", 1)
                                    } else {
                                        intent.setClass(cc.context, OrderDetailsActivity::class.java)
                                        intent.putExtra("tid", data.target_id)
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    cc.context.startActivity(intent)
                                }
                                "aftersale" -> {
                                    val intent =
                                        Intent(cc.context, ServiceTicketsDetailsActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    // aftersales_bn is turned into a string before being put under
                                    // id, so the detail screen receives a String extra whatever
                                    // the field's type.
                                    intent.putExtra("id", data.content.aftersales_bn.toString())
                                    cc.context.startActivity(intent)
                                }
                            }
                            // Sent after the when for every msg_type, whether or not it matched.
                            CC.sendCCResult(cc.callId, CCResult.success())
                        }

                        override fun onComplete() {
                        }

                        override fun onFail(msg: String) {
                            // Unlike most network branches here, this one passes the failure text
                            // msg through in the error result.
                            CC.sendCCResult(cc.callId, CCResult.error(msg))
                        }
                    })
                return true
            }
            "getPasswordType" -> {
                // Queries customer.deposit for Util.customerId and returns the whole parsed Result
                // under data, leaving the choice of fields to the caller.
                RetrofitFactory.getEcommerceRequestApi()
                    .getPayPasswordType("customer.deposit", Util.customerId)
                    .enqueue(object : CustomRequestCallback<Result> {
                        override fun onParse(data: Result) {
                            CC.sendCCResult(
                                cc.callId,
                                CCResult.success("data", data)
                            )
                        }

                        override fun onComplete() {
                        }

                        // The failure is logged and sent to the caller as an error result.
                        override fun onFail(msg: String) {
                            Log.d("112233", msg)
                            CC.sendCCResult(cc.callId, CCResult.error(msg))
                        }

                    })
                return true
            }
        }
        // Reached by the navigation branches, getMainPage, cleanInfo, getConfig and unknown
        // actions. All of these except getConfig and unknown actions have already sent their
        // result.
        return false
    }

    /**
     * The name callers use to reach this component through CC; the action names in onCall are only
     * reached under it.
     */
    override fun getName(): String {
        return "ecommerce"
    }
}
