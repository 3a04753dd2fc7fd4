/*
 * Lets a seller link an existing store to their seller-center account. On creation it asks the
 * server for any store already linked and for the list of candidate stores, then fills the header
 * and the picker from that answer. It then collects an account, a password and an SMS code and
 * submits them with the chosen shop id. shopId is shared state: either the server prefill or the
 * picker writes it, and only the submit reads it. A successful link opens the success screen and
 * closes this one, while a failure opens the fail screen and leaves this one open until the
 * "back_seller_center" EventBus tag closes it.
 */
package com.evvotia.ecommerce.ui.sellerCenter

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.contrarywind.interfaces.IPickerViewData
import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.sellerCenter.StoreInformationBean
import com.evvotia.common.beans.sellerCenter.StoreInformationData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.utils.CountDown
import com.vondear.rxtool.RxKeyboardTool

import kotlinx.android.synthetic.main.activity_relevance_store_exist.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class RelevanceStoreExistActivity : BaseActivity(), View.OnClickListener {

    /**
     * Built in initView, which must run before checkRelevanceStore because that request's callback
     * calls setPicker on this picker.
     */
    private lateinit var mStorePicker: OptionsPickerView<IPickerViewData>
    /**
     * Backing list for the picker: the picker's first-level index is used directly as an index
     * into this list, so both must hold the same entries in the same order.
     */
    private var storeInformationList: ArrayList<StoreInformationBean> = ArrayList()
    /**
     * Empty until the server prefills a store or the user picks one in the picker. It is sent as
     * is, and the submit checks the shown name rather than this value.
     */
    private var shopId: String = ""
    /**
     * Read from Hawk in initView and used as the target number when requesting the SMS code.
     */
    private lateinit var phone: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relevance_store_exist)
        // Registering makes backFinish reachable; onDestroy unregisters to match.
        EventBus.getDefault().register(this)

        setCenterTitleToolbar(mToolbar, "关联店铺", true)
        initView()

        // Runs after initView because its callback writes to views and to mStorePicker.
        checkRelevanceStore()   //检测是否有主动关联店铺
    }

    private fun initView() {
        phone = Hawk.get("phone")



        // Stays hidden unless the server reports an already linked store.
        llTopInformation.visibility = View.GONE
        btRelevanceStore.setOnClickListener(this)
        llSelectStore.setOnClickListener(this)
        ivInputType.setOnClickListener(this)
        tvCode.setOnClickListener(this)

        Utils.setEditTextInhibitInputSpaceTwo(etAccount, Utils.INPUT_REGEX_1, -1, this)
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        // Only options1 is used because the picker holds a single level. Setting the label and
        // shopId together keeps the shown name and the submitted id in step.
        mStorePicker = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            tvSelectName.text = storeInformationList[options1].shop_name
            shopId = storeInformationList[options1].shop_id
        })
                .setTitleText("请选择关联店铺")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build()
    }

    /**
     * description: 检测是否有主动关联店铺
     */
    private fun checkRelevanceStore() {
        RetrofitFactory.getEcommerceRequestApi().checkRelevanceStore("shop.get.sellercentral.releshop")
                .enqueue(object : CustomRequestCallback<StoreInformationData> {

                    override fun onParse(data: StoreInformationData) {
                        //判断是否有主动关联店铺
                        if (data.relevanceShop != null) {
                            llTopInformation.visibility = View.VISIBLE

                            val options = RequestOptions().placeholder(R.mipmap.icon)
                            Glide.with(this@RelevanceStoreExistActivity).load(data.relevanceShop.shop_logo).apply(options).into(ivHead)
                            tvStoreName.text = data.relevanceShop.shop_name
                            tvSelectName.text = data.relevanceShop.shop_name
                            shopId = data.relevanceShop.shop_id
                            tvDescribe.text = data.relevanceShop.describe
                        }


                        //判断是否有关联店铺列表
                        if (data.shopList != null) {
                            // Entries are appended, not replaced; the request runs once per
                            // onCreate, so the list holds one response.
                            storeInformationList.addAll(data.shopList)
                            mStorePicker.setPicker(storeInformationList as List<IPickerViewData>)
                        }


                    }

                    override fun onComplete() {
                    }

                    override fun onFail(msg: String) {
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btRelevanceStore -> {
                //关联店铺
                setRelevanceStore()
            }
            R.id.llSelectStore -> {
                //选择关联店铺
                RxKeyboardTool.hideSoftInput(this)
                // The list stays empty if the request failed or returned no list, so a toast is
                // shown instead of an empty picker.
                if (storeInformationList.isEmpty()) {
                    Toast.makeText(this, "获取关联店铺失败", Toast.LENGTH_SHORT).show()
                } else {
                    mStorePicker.show()
                }
            }
            R.id.ivInputType -> {
                //密码是否可视
                if (etPassword.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    ivInputType.setImageResource(R.mipmap.eye_gray_icon_5)
                } else {
                    etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    ivInputType.setImageResource(R.mipmap.eye_yellow_icon_5)
                }
                // Puts the caret after the last character once the input type has changed.
                etPassword.setSelection(etPassword.text.length)
            }
            R.id.tvCode -> {
                getCode()
            }
        }
    }

    /**
     * description: 获取验证码
     */
    private fun getCode() {
        Toast.makeText(this, "短信验证码已发送该店铺联系手机号内，请您注意查收", Toast.LENGTH_SHORT).show()

        // 120 * 1000L gives 120000 ms in 1000 ms steps, which is 120 one-second ticks shown on
        // tvCode. The countdown starts before the request's result is known.
        val countDown = CountDown(tvCode, 120 * 1000L, 1000L)
        countDown.startCountDown(this)
        countDown.onFinishListener = object : CountDown.OnFinishListener {
            override fun onFinish() {
                // Once the countdown ends, this label invites the user to request another code.
                tvCode.text = "再次获取验证码"
            }
        }


        // The code goes to the phone number stored in Hawk, not to a number typed on this screen.
        RetrofitFactory.getEcommerceRequestApi().getCode("app.send.sms", "seller_center", phone)
                .enqueue(object : CustomRequestCallback<Any> {
                    override fun onParse(data: Any) {
                        Toast.makeText(this@RelevanceStoreExistActivity, "短信验证码已发送该店铺联系手机号内，请您注意查收", Toast.LENGTH_SHORT).show()

                    }

                    override fun onFail(msg: String) {
                        var mToast = Toast.makeText(this@RelevanceStoreExistActivity, msg, Toast.LENGTH_SHORT)
                        mToast.show()
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * description: 关联店铺
     */
    private fun setRelevanceStore() {

        val account = etAccount.text.toString()
        val password = etPassword.text.toString()
        val code = etCode.text.toString()
        // The checks run in order and stop at the first failure, showing one toast. For example,
        // the account "abc" has length 3 and fails the 4-character check before the password is
        // looked at. Store selection is judged by the label text, which both the prefill and the
        // picker set.
        if (TextUtils.isEmpty(tvSelectName.text.toString())) {
            Toast.makeText(this, "请选择关联店铺", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show()
            return
        }
        if (account.length < 4) {
            Toast.makeText(this, "账号至少4个字符", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            return
        }
        if (password.length < 6) {
            Toast.makeText(this, "密码至少6个字符", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return
        }

        //关联成功跳转成功页面
        showLoading()
        RetrofitFactory.getEcommerceRequestApi().setRelevanceStore("shop.get.sellercentral.setreleshop", account, password, code, shopId)
                .enqueue(object : CustomRequestCallback<StoreInformationBean> {

                    override fun onParse(data: StoreInformationBean) {
                        val intent = Intent(this@RelevanceStoreExistActivity, RelevanceStoreSucceedActivity::class.java)
                        startActivity(intent)
                        // Finishing here means pressing back on the success screen does not return
                        // to this form.
                        finish()
                    }

                    override fun onFail(msg: String) {
                        var mToast = Toast.makeText(this@RelevanceStoreExistActivity, msg, Toast.LENGTH_SHORT)
                        mToast.show()
                        hideLoading()

                        // This screen is not finished here. The fail screen's confirm button posts
                        // "back_seller_center", which closes it through backFinish, while its back
                        // button closes only itself and returns here for another try.
                        val intent = Intent(this@RelevanceStoreExistActivity, RelevanceStoreFailActivity::class.java)
                        intent.putExtra("failMsg", msg)
                        startActivity(intent)
                    }

                    override fun onComplete() {
                        hideLoading()
                    }
                })
    }

    /**
     * description: 接收关闭页面的通知
     */
    @Subscriber(tag = "back_seller_center")
    private fun backFinish(str: String) {
        // Triggered when RelevanceStoreFailActivity's confirm button posts with an empty string
        // payload; only the tag matters, and the argument is unused.
        finish()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no tagged event reaches an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

}
