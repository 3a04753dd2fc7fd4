/*
 * Holds app-wide session values and helpers that screens share: user identifiers read lazily from
 * Hawk, after-sales and unit lists, Glide image loading with fallback images, status-bar flags,
 * money and quantity formatting, a request signature built from sorted parameters, photo
 * permission checks and picking, and an image compression pipeline. The session getters read Hawk
 * only while their field is empty, so once a value is found it stays cached in memory. isLogin
 * depends on userId. formatNum depends on unitList being filled first; until then every unit
 * formats with three decimals.
 */
package com.obveria.store.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.annotation.RequiresApi
import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.ecommerce.ItemUnit
import com.evvotia.common.beans.ecommerce.SystradeTradeCancel
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.util.Glide4Engine
import com.obveria.store.R
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxPermissionsTool
import com.wanglu.photoviewerlibrary.Utils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.util.TreeMap
import java.util.regex.Pattern
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import top.zibin.luban.Luban

object Util {
    /**
     * Reads Hawk key "csmCode" only while the field is empty and caches it, so later Hawk changes
     * are not seen until the field is set back to "".
     */
    var userId = ""
        get() {
            if (field.isEmpty() && Hawk.contains("csmCode")) { field = Hawk.get("csmCode")  }
            return field
        }

    /**
     * Same lazy caching as userId, backed by Hawk key "marketCsmCode".
     */
    var customerId = ""
        get() {
            if (field.isEmpty() && Hawk.contains("marketCsmCode")) { field = Hawk.get("marketCsmCode")  }
            return field
        }

    /**
     * Same lazy caching, backed by Hawk key "name".
     */
    var userName = ""
        get() {
            if (field.isEmpty() && Hawk.contains("name")) { field = Hawk.get("name") }
            return field
        }

    var systradeTradeCancel : SystradeTradeCancel? = null
    val afterSalesReason = arrayListOf<String>()

    var hotline : String = ""

    /**
     * 默认单位
     */
    var unit = arrayListOf("吨")

    var aptInfo : String = ""

    /**
     * isInteger looks up units here, and an entry whose type is "int" makes formatNum print whole
     * numbers.
     */
    var unitList = arrayListOf<ItemUnit>()

    var shipTime = arrayListOf<ItemUnit>()




    /**
     * 显示图片
     *
     * @param context 内容
     * @param url 图片地址
     * @param view 图片的view
     */
    fun displayImg(context: Context, url: String?, view: ImageView) {
        // A null url is turned into an empty string so Glide still gets a request. The placeholder
        // shows while loading and loading_img shows on failure.
        Glide.with(context)
                .load(url ?: "")
                .apply(RequestOptions.errorOf(R.mipmap.loading_img))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_default))
                .into(view)
    }

    /**
     * 显示图片
     *
     * @param context 内容
     * @param url 图片地址
     * @param view 图片的view
     */
    fun displayHeadImg(context: Context, url: String?, view: ImageView) {
        Glide.with(context)
                .load(url ?: "")
                .apply(RequestOptions.errorOf(R.mipmap.icon_head))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_default))
                .into(view)
    }

    /**
     * 显示图片
     *
     * @param context 内容
     * @param url 图片地址
     * @param view 图片的view
     */
    fun displayRoundImg(context: Context, url: String?, view: ImageView) {
        // The corner radius is 30dp converted to pixels, with zero margin. No placeholder or error
        // image is set here.
        Glide.with(context)
                .load(url ?: "")
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(Utils.dp2px(context, 30), 0)))
                .into(view)
    }

    /**
     * 显示图片
     *
     * @param context 内容
     * @param uri uri
     * @param view 图片的view
     */
    fun displayImg(context: Context, uri: Uri, view: ImageView) {
        Glide.with(context)
                .load(uri)
                .apply(RequestOptions.errorOf(R.mipmap.loading_img))
                .into(view)
    }

    /**
     * 显示图片
     *
     * @param context 内容
     * @param file file
     * @param view 图片的view
     */
    fun displayImg(context: Context, file: File, view: ImageView) {
        Glide.with(context)
                .load(file)
                .apply(RequestOptions.errorOf(R.mipmap.loading_img))
                .into(view)
    }

    /**
     * 显示图片
     *
     * @param context 内容
     * @param url 图片地址
     * @param view 图片的view
     */
    fun displayImg(context: Context, url: Int, view: ImageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.errorOf(R.mipmap.loading_img))
                .into(view)
    }

    /**
     * 设置状态栏字体为黑色
     */
    fun setStatusBarFontBlack(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            // ORs the light-status-bar flag into the current flags so the other flags are kept.
            // Below API 23 nothing changes.
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     *  状态栏字体为白色
     */
    fun setStatusBarFontWhite(activity: Activity, firstFlag: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            // Replaces every flag with firstFlag rather than clearing one bit. The caller must
            // pass the full set it wants, such as flags read before setStatusBarFontBlack.
            activity.window.decorView.systemUiVisibility = firstFlag
        }
    }

    /**
     * 当前版本名称
     */
    fun getVersionName(context: Context) : String {
        var versionName = ""
        try {
            val packInfo = context.packageManager.getPackageInfo(
                    context.packageName, 0
            )
            // Stays "" when the package lookup throws NameNotFoundException.
            versionName = packInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * 设备型号
     */
    fun getDeviceName() : String {
        return android.os.Build.MODEL
    }

    fun showSnackBar(view:View, text:String) {

        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * 带圆角的图片
     */
    fun displayCircleAngleImg(url: String, iv: ImageView) {
        // RoundedCorners takes pixels, so the radius of 15 does not scale with screen density.
        Glide.with(iv.context).load(url).apply(RequestOptions.bitmapTransform(RoundedCorners(15))).into(iv)
    }

    fun checkIsChicken(model: String?): Boolean {
        if (model == null || model.isEmpty()) return false
        // Only these two exact, case-sensitive strings count. Null and empty input give false.
        return model == "ychicken" || model == "chicken"
    }

    /**
     * TreeMap iterates keys in ascending order, so the signature does not depend on insertion
     * order. Keys and values are joined with no separators, for example {b=2, a=1} gives "a1b2".
     * That string is hashed, uppercased, suffixed with the salt, hashed again and uppercased.
     */
    fun generateSign(args: TreeMap<String, String>): String {
        var signTemp = ""

        for(key in args.keys) {
            signTemp += key + args[key]
        }

        return generateMD5(generateMD5(signTemp).toUpperCase() + "YOUR_SIGN_SALT").toUpperCase()
    }

    /**
     * Returns 32 lowercase hex characters from the UTF-8 bytes, or "" if MD5 is unavailable.
     */
    private fun generateMD5(sourceStr: String): String {
        var s = ""
        try {
            val md = MessageDigest.getInstance("MD5") // 生成一个MD5加密计算摘要
            md.update(sourceStr.toByteArray()) // 计算md5函数
            val tmpDigit = md.digest() // digest()最后确定返回md5 hash值
            val sb = StringBuffer("")
            for (i in tmpDigit.indices) {
                var tmp: Int = tmpDigit[i].toInt() // 获取一个字节
                // Bytes are signed, so -1 becomes 255 ("ff"). Padding keeps two digits per byte,
                // so 10 becomes "0a".
                if (tmp < 0) { // 如果是负数
                    tmp += 256 // + 256
                }
                if (tmp < 16) { // 如果小于16(0 - f)
                    sb.append("0") // 把0填充到前面
                }
                sb.append(Integer.toHexString(tmp)) // 把十进制tmp转换成16进制表示
            }
            s = sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            println(e)
        }
        return s
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    fun setTabMargin(tabLayout: TabLayout, padding: Int) {
        // The runnable is queued on the view and runs after this call returns, not during it.
        tabLayout.post(TabMarginRunnable(tabLayout, padding))
    }

    fun addContacts(context: Context, name: String, phone: String) {
        // Opens the system insert-contact screen with name and phone passed as extras.
        val intent = Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"))
        intent.type = "vnd.android.cursor.dir/person"
        intent.putExtra("phone", phone)
        intent.putExtra("name", name)
        context.startActivity(intent)
    }

    fun isHasEmoji(source: CharSequence): Boolean {
        // Returns true at the first character that falls in any of the three ranges. The first two
        // ranges are written as surrogate pairs. The pattern is compiled again on each call.
        return Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE).matcher(source).find()
    }

    /**
     * "#,###.00" always gives two decimals and groups thousands, but amounts below 1 lose their
     * integer digit, so "0" is prepended. For example 0.5 becomes ".50" and then "0.50", and
     * 1234.5 becomes "1,234.50". DecimalFormat rounds half-even.
     */
    fun moneyFormat(money: BigDecimal): String{
        val format = DecimalFormat("#,###.00")
        return if ((format.format(money)).startsWith(".")){
            "0" + format.format(money)
        }else{
            format.format(money)
        }
    }

    fun moneyFormat(money: Double): String{
        val format = DecimalFormat("#,###.00")
        return if ((format.format(money)).startsWith(".")){
            "0" + format.format(money)
        }else{
            format.format(money)
        }
    }

    /**
     * Same as moneyFormat but with no grouping, so 1234.5 becomes "1234.50".
     */
    fun moneyFormat2f(money: Double): String{
        val format = DecimalFormat("####.00")
        return if ((format.format(money)).startsWith(".")){
            "0" + format.format(money)
        }else{
            format.format(money)
        }
    }


    private fun isInteger(unit:String) : Boolean {
        // Only the first entry matching the unit decides the result. No match gives false.
        val list = unitList.mapNotNull { (if (it.unit == unit) it else null) }

        if (list.isNotEmpty()) {
            if (list[0].type == "int") {
                return true
            }
        }

        return false
    }


    fun formatNum(unit: String, num: String) : String {
        return if (isInteger(unit)) {
            // toInt truncates, so "2.9" becomes "2". Otherwise "%.3f" in the default locale turns
            // "2.9" into "2.900". A non-numeric num throws NumberFormatException.
            num.toDouble().toInt().toString()
        } else {
            String.format("%.3f", num.toDouble())
        }
    }


    /**
     * True once userId has a value, either set in memory or read from Hawk "csmCode".
     */
    fun isLogin() = userId.isNotEmpty()


    fun goLogin() {
        // Calls the "login" action of the "ComponentMainApp" component synchronously, passing
        // go=true.
        CC.obtainBuilder("ComponentMainApp").setActionName("login").addParam("go", true).build().call()
    }




    fun formatImgHtml(bodyHTML: String) : String {
        // Wraps an HTML fragment in a page whose CSS caps image width at the container width.
        return "<html><head><style>img{max-width:100% !important; width:auto; height:auto;}</style></head><body style:'height:auto;max-width: 100%; width:auto;'>$bodyHTML</body></html>"
    }


    /**
     * Each permission that is not yet granted is added to the builder before initPermission runs.
     * The return value reflects the state before that request, so false means the caller should
     * act only after a later grant.
     */
    fun checkTakePhotoPermission(activity: Activity) : Boolean {
        var isOK = true
        val builder = RxPermissionsTool.with(activity)

        if (!RxDeviceTool.checkPermission(activity, Manifest.permission.CAMERA)) {
            builder.addPermission(Manifest.permission.CAMERA)
            isOK = false
        }

        if (!RxDeviceTool.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            builder.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            isOK = false
        }

        if (!RxDeviceTool.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            builder.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            isOK = false
        }

        builder.initPermission()

        return isOK
    }


    fun chooseLocalPhoto(activity: Activity, maxLength: Int) {
        // The selection returns to the activity's onActivityResult with request code 5002. Capture
        // stores photos through the given file-provider authority.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxLength)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "com.evvotia.smartsupermarket.fileProvider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .showSingleMediaType(true)
                .imageEngine(Glide4Engine())
                .forResult(5002)
    }


    /**
     * Luban's get() compresses synchronously, so the work is moved to the io scheduler first. Each
     * file is emitted through fromIterable, and the result passes through CompressAndUploadImg3
     * and CompressAndUploadImg4. observableIO2Main then moves delivery to the main thread.
     * CompressAndUploadImg5 and CompressAndUploadImg6 share newList: the first receives every item
     * and the second runs on completion.
     */
    fun compressAndUploadImg(context: Context, imageList: List<File>) {
        val newList = mutableListOf<Any>()

        Observable.just(imageList)
                .observeOn(Schedulers.io())
                .flatMap {
                    Observable.fromIterable(Luban.with(context).load(it).get())
                }
                .flatMap {
                    Observable.fromIterable(Luban.with(context).load(it).get())
                }
                .map(CompressAndUploadImg3)
                .flatMap(CompressAndUploadImg4)
                .compose(observableIO2Main())
                .doOnNext(CompressAndUploadImg5(newList))
                .doOnComplete(CompressAndUploadImg6(newList))
                .subscribe()
    }


    fun isIntegerForDouble(obj: Double): Boolean {
        // Compares the fractional part with 1e-10. 3.0 gives true, but 2.9999999999 gives false
        // because its floor is 2. NaN and infinities give false.
        return obj - Math.floor(obj) < 1e-10
    }



}
