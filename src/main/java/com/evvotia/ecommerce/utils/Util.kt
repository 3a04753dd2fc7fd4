/*
 * Gathers app-wide helpers in one singleton: Glide image loading with per-call error images,
 * status-bar and snackbar tweaks, price, amount and quantity formatting, MD5 request signing, and
 * an image upload that builds and signs a multipart request. Its fields also hold shared session
 * and catalog state. User and customer ids fall back to values stored in Hawk when the in-memory
 * copy is empty. The unitList and customSign lists must be filled through their setters before
 * formatNum and formatTitle can find matches; until then those methods fall back to three decimals
 * and the plain title.
 */
package com.evvotia.ecommerce.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView

import androidx.annotation.RequiresApi

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.ItemUnit
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SystradeTradeCancel
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.progressmanager.body.ProgressRequestBody
import com.evvotia.common.utils.RoundBackgroundColorSpan
import com.evvotia.common.utils.UserInfoHelper
import com.evvotia.ecommerce.R
import com.wanglu.photoviewerlibrary.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.TreeMap
import java.util.regex.Pattern

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import okhttp3.MediaType
import okhttp3.MultipartBody

object Util  {

    /**
     * A null URL is passed to Glide as an empty string, and the placeholder mipmap is used as the
     * error image.
     */
    fun displayImg(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url ?: "").apply(RequestOptions.errorOf(R.mipmap.icon_placeholder)).into(view)
    }

    fun clear(context: Context, view: ImageView) {
        Glide.with(context).clear(view)
    }
    /**
     * Same as displayImg, but the error image is the default head icon.
     */
    fun displayHeadImg(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url ?: "").apply(RequestOptions.errorOf(R.mipmap.icon_head)).into(view)
    }

    fun displayRoundImg(context: Context, url: String?, view: ImageView) {
        // The corner radius is 30dp, converted to pixels for this context, with a margin of 0.
        Glide.with(context).load(url ?: "").apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(Utils.dp2px(context,30), 0))).into(view)
    }


    /**
     * The Uri, File and Int overloads all use the same loading_img error image, while the String
     * overload uses icon_placeholder.
     */
    fun displayImg(context: Context, uri: Uri, view: ImageView) {
        Glide.with(context).load(uri).apply(RequestOptions.errorOf(R.mipmap.loading_img)).into(view)
    }

    fun displayImg(context: Context, file: File, view: ImageView) {
        Glide.with(context).load(file).apply(RequestOptions.errorOf(R.mipmap.loading_img)).into(view)
    }

    fun displayImg(context: Context, url: Int, view: ImageView) {
        Glide.with(context).load(url).apply(RequestOptions.errorOf(R.mipmap.loading_img)).into(view)
    }

    /**
     *
     * 设置状态栏黑色字体
     */
    fun setStatusBarFontBlack(activity: Activity) {
        // The light-status-bar flag exists only from API 23, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ORing keeps every visibility flag already set and adds only the dark-icon bit.
            activity.window.decorView.systemUiVisibility =
                activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setStatusBarFontWhite(activity: Activity, firstFlag: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Overwrites all visibility flags with firstFlag rather than clearing one bit, so the
            // caller must pass the complete set it wants, such as a value saved before
            // setStatusBarFontBlack.
            activity.window.decorView.systemUiVisibility = firstFlag
        }
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }
    fun getDeviceName() : String {
        return Build.MODEL
    }
    fun showSnackBar(view: View,text: String) {
        Snackbar.make(view,text, BaseTransientBottomBar.LENGTH_SHORT).show()
    }
    /**
     * RoundedCorners takes pixels, so the 15 is not scaled for screen density, unlike
     * displayRoundImg.
     */
    fun displayCircleAngleImg(url: String, iv: ImageView) {
        Glide.with(iv.context).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(15))).into(iv)
    }

    /**
     * True only for the exact strings ychicken or chicken; null and empty strings give false.
     */
    fun checkIsChicken(model :String?) :Boolean {
        model ?: return false
        if (model.isEmpty()) return false
        return (model == "ychicken" || model == "chicken")
    }
    fun formatMoney(model :String?, price:String? ,priceRange :String? ,unit :String): String {
        var s = ""
        if(unit.isNotEmpty()) {
            s = " 元/$unit"
        }
        return if (checkIsChicken(model)) {
            "时价"
        } else {
            if(priceRange.isNullOrEmpty()) {
                "¥" + String.format("%.2f", price?.toDouble() ?: 0.0) + s
            } else {
                "¥ $priceRange$s"
            }

        }
    }
    /**
     * The same rules without the unit suffix or the chicken check. A null price prints as ¥0.00.
     */
    fun formatMoney(price:String? ,priceRange :String?): String {
        return if(priceRange.isNullOrEmpty()) {
            "¥" + String.format("%.2f", price?.toDouble() ?: 0.0)
        } else {
            "¥ $priceRange"
        }
    }

    // Concatenates the sorted key/value pairs, then hashes twice with MD5, the second time with the secret appended.
    fun generateSign(args: TreeMap<String,String>): String {
        // The TreeMap iterates keys in ascending order, so the string is the same whatever order
        // the entries were added in. Example: {b=2, a=1} gives "a1b2".
        var needSign = ""
        for(key in args.keys) {
            needSign += key + args[key]
        }
        val secret = "YOUR_SIGN_SECRET"
        needSign = generateMD5(needSign)
        needSign = needSign.toUpperCase()
        // The secret is appended to the uppercase hex of the first digest, not to the raw pairs,
        // and the final hex is uppercased as well.
        needSign = generateMD5(needSign+secret)
        needSign = needSign.toUpperCase()
        return needSign
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes, or an
     * empty string if MD5 is unavailable.
     */
    private fun generateMD5(sourceStr: String): String {
        var result = ""
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(sourceStr.toByteArray())
            val b = md.digest()
            var i: Int
            val buf = StringBuffer("")
            for (offset in b.indices) {
                // Bytes are signed in Kotlin. Adding 256 maps them to 0 to 255, and values under
                // 16 get a leading zero so each byte takes two hex digits. Example: byte -1
                // becomes 255, which gives "ff", and byte 10 gives "0a".
                i = b[offset].toInt()
                if (i < 0)
                    i += 256
                if (i < 16)
                    buf.append("0")
                buf.append(Integer.toHexString(i))
            }
            result = buf.toString()

        } catch (e: NoSuchAlgorithmException) {
            println(e)
        }
        return result
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    fun setTabMargin(tabLayout: TabLayout, padding: Int) {
        // Posting queues the runnable on the view's message queue, so it runs later on the UI
        // thread rather than during this call.
        tabLayout.post(SetTabMarginRunnable(tabLayout,padding))
    }

    /**
     * 添加到联系人
     */
    fun addContacts(context: Context, name: String, phone: String) {
        // Opens the system insert-contact screen with the name and phone prefilled; nothing is
        // saved until the user confirms there.
        val intent = Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "contacts"))
        intent.type = "vnd.android.cursor.dir/person"
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone)
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name)
        context.startActivity(intent)

    }


    fun isHasEmoji(source: CharSequence): Boolean {

        // Returns true at the first character in any of the three ranges; an empty sequence gives
        // false.
        val p = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)
        val m = p.matcher(source)
        return m.find()

    }

    /**
     * 金额格式化
     */
    fun moneyFormat(money: BigDecimal): String {
        // The pattern drops the integer digit for values below 1, so a leading "0" is added back.
        // Example: 0.5 formats as ".50" and is returned as "0.50", and 1234.5 gives "1,234.50".
        val df = DecimalFormat("#,###.00")
        return if (df.format(money).startsWith(".")) "0"+df.format(money) else df.format(money)
    }
    fun moneyFormat(money: Double): String {
        val df = DecimalFormat("#,###.00")
        return if (df.format(money).startsWith(".")) "0"+df.format(money) else df.format(money)
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun getUserId() : String {
        // When the in-memory id is empty and Hawk holds csmCode, the stored value is read and
        // kept, so later calls skip the storage lookup.
        if (userId.isEmpty() && Hawk.contains("csmCode")) {
            userId = Hawk.get<String>("csmCode")
        }
        return userId
    }

    fun setCustomerId(customerId: String) {
        this.customerId = customerId
    }

    fun getCustomerId() : String {
        // Same lazy fallback as getUserId, using the marketCsmCode key.
        if (customerId.isEmpty() && Hawk.contains("marketCsmCode")) {
            customerId = Hawk.get<String>("marketCsmCode")
        }
        return customerId
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    fun getUserName() : String {
        // Same lazy fallback, using the Hawk key name.
        if (userName.isEmpty() && Hawk.contains("name")) {
            userName = Hawk.get<String>("name")
        }
        return userName
    }

    fun getSystradeTradeCancel() : SystradeTradeCancel? {
        return systradeTradeCancel
    }

    fun setSystradeTradeCancel(systradeTradeCancel: SystradeTradeCancel?) {
        this.systradeTradeCancel = systradeTradeCancel
    }

    /**
     * Returns the shared list itself, so a caller's additions are seen by every other caller.
     */
    fun getAfterSalesReason() : ArrayList<String> {
        return afterSalesReason
    }

    @JvmField var hotline = ""
    fun getHotline() : String {
        return hotline
    }

    /**
     * The custom getter falls back to the stored csmCode without writing it into the field.
     */
    @set:JvmName("putUserId") var userId = ""
        @JvmName("userIdOrStored") get() = field.ifEmpty { Hawk.get("csmCode", "") }
    @set:JvmName("putCustomerId") var customerId = ""
        @JvmName("customerIdOrStored") get() = field.ifEmpty { Hawk.get("marketCsmCode", "") }
    private var userName = ""
    @JvmField var systradeTradeCancel: SystradeTradeCancel? = null
    @JvmField val afterSalesReason = arrayListOf<String>()
    /**
     * Starts with one unit, 吨, until setUnit replaces the whole list.
     */
    @JvmField var unit = arrayListOf<String>("吨")



    fun setHotline(hotline: String) {
        this.hotline = hotline
    }

    fun getUnit() : ArrayList<String> {
        return unit
    }

    fun setUnit(unit: ArrayList<String>) {
        this.unit = unit
    }

    @JvmField var aptInfo = ""
    fun getAptInfo() : String {
        return aptInfo
    }

    fun setAptInfo(aptInfo: String) {
        this.aptInfo = aptInfo
    }


    @JvmField var unitList = arrayListOf<ItemUnit>()
    fun getUnitList() : ArrayList<ItemUnit> {
        return unitList
    }
    fun setUnitList(unitList: ArrayList<ItemUnit>) {
        this.unitList = unitList
    }
    @JvmField var shipTime = arrayListOf<ItemUnit>()
    fun getShipTime() : ArrayList<ItemUnit> {
        return shipTime
    }
    fun setShipTime(shipTime: ArrayList<ItemUnit>) {
        this.shipTime = shipTime
    }
    @JvmField var customSign = arrayListOf<ItemUnit>()
    fun getCustomSign() : ArrayList<ItemUnit> {
        return customSign
    }
    fun setCustomSign(customSign: ArrayList<ItemUnit>) {
        this.customSign = customSign
    }

    fun findCustomTag(tag: String?) : String {
        // Returns the text of the first entry whose value equals tag, or an empty string when none
        // matches.
        return customSign.firstOrNull { it.value == tag }?.text ?: ""
    }

    /**
     * A matched tag is placed before the title with two spaces between them, and all three spans
     * cover only the tag's characters. Example: tag text "Hot" and title "Apples" give "Hot
     * Apples" with styling on indices 0 to 3.
     */
    fun formatTitle(customized_sign :String?, title :String?) :SpannableString {
        val name = findCustomTag(customized_sign)
        return if(name.isNotEmpty()) {
            val content = "$name  $title"
            SpannableString(content).apply {
                setSpan(ForegroundColorSpan(Color.WHITE), 0, name.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                setSpan(RoundBackgroundColorSpan(Color.parseColor("#f23f00"), Color.WHITE), 0, name.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                setSpan(RelativeSizeSpan(0.9f), 0, name.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } else {
            // Without a matching tag the title is returned unstyled, and a null title becomes an
            // empty string.
            SpannableString(title ?: "")
        }
    }


    private fun isInteger(unit: String): Boolean {
        // Only the first entry with this unit name decides the result; an unknown unit counts as
        // non-integer.
        val list = unitList.filter { it.unit == unit }
        return if (list.isNotEmpty()) list[0].type == "int" else false
    }
    /**
     * Integer units truncate rather than round, and every other unit is shown with three decimals.
     * Example: "3.7" in an int unit gives "3", and "2" otherwise gives "2.000". Non-numeric num
     * throws.
     */
    fun formatNum(unit: String, num: String) :String{
        return if (this.isInteger(unit)) {
            num.toDouble().toInt().toString()
        } else {
            String.format("%.3f", num.toDouble())
        }
    }

    fun isLogin():Boolean {
        // Login state is inferred only from a non-empty user id, which includes the Hawk fallback.
        return getUserId().isNotEmpty()
    }

    fun goLogin(action :String) {
        // Asks the ComponentMainApp component to run its login action, passing go as true and the
        // action the caller wants resumed.
        CC.obtainBuilder("ComponentMainApp")
            .setActionName("login")
            .addParam("go", true)
            .addParam("action", action)
            .build()
            .call()
    }

    fun formatImgHtml(bodyHTML: String): String {
        // The inline style caps every image at the container width so wide images fit the view.
        return "<html><head><style>img{max-width:100% !important; width:auto; height:auto;}</style></head><body style:'height:auto;max-width: 100%; width:auto;'>" + bodyHTML + "</body></html>"
    }

    fun checkAliPayInstalled(context: Context): Boolean {
        // Detection only checks whether some installed activity can handle this scheme URI.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    fun alertAliPayDialog(context: Context) {
        AlertDialog.Builder(context)
            .setMessage("未检测到支付宝客户端，请安装后重试。")
            .setPositiveButton("立即安装", AliPayInstallListener(context))
            .setNegativeButton("取消", null)
            .show()
    }
    fun uploadImg(file: File,type :String,sellerId :String ) : Observable<ECommerceData<Result>> {
        // The timestamp is in seconds and computed once, so the form field and the signed map hold
        // the same value.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val fileRequestBody = ProgressRequestBody.create(MediaType.parse("*/*"), file)
        val multipartBody = MultipartBody.Builder().run {
            addFormDataPart("method", "image.upload.one")
            addFormDataPart("seller_id", sellerId)
            addFormDataPart("from", "seller")
            addFormDataPart("type", type)
            addFormDataPart("timestamp", timestamp)
            addFormDataPart("format", "json")
            addFormDataPart("sign_type", "MD5")
            addFormDataPart("v", "v1")
            addFormDataPart("fields", "*")
            addFormDataPart("login_user_id", Util.getUserId())
            addFormDataPart("platform", "app")
            addFormDataPart("token", UserInfoHelper.getToken())
            addFormDataPart("file", file.name, fileRequestBody)
            setType(MultipartBody.FORM)
        }
        // The signing map repeats each text field of the form, but leaves out the file part and
        // the sign itself.
        val map = TreeMap<String,String>(mapOf(
            "method" to "image.upload.one",
            "seller_id" to sellerId,
            "login_user_id" to Util.getUserId(),
            "from" to "seller",
            "type" to type,
            "timestamp" to timestamp,
            "format" to "json",
            "sign_type" to "MD5",
            "v" to "v1",
            "fields" to "*",
            "platform" to "app",
            "token" to UserInfoHelper.getToken()
        ))
        with(multipartBody) {
            // The sign part is added last, after the map is complete, and is computed by the
            // common Utils.generateSign.
            addFormDataPart("sign", com.evvotia.common.utils.Utils.generateSign(map))
        }

        // The request runs on the IO scheduler, and results are delivered on the Android main
        // thread.
        return RetrofitFactory.getEcommerceRequestApi().uploadImg(multipartBody.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }


}
