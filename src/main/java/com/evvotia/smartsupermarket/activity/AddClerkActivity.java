/*
 * Form screen that adds a new clerk or edits an existing one, chosen by whether the intent carried
 * a "clerkInformation" Data extra. onCreate reads that extra, then initUi fills the fields from
 * it, initData fills the option lists, and the two pickers are built. One options picker serves
 * both sex and education, and one date picker serves both dates; stringType and timeType, set just
 * before a picker is shown, route the picked value to the right TextView. Save checks name and
 * phone, then requestData turns the shown labels back into codes and posts them with addClerk. A
 * "0" result code broadcasts refresh events and closes the screen.
 */
package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 功能：新增/修改店员
 */
public class AddClerkActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_market_user_code)
    EditText etMarketUserCode;
    @BindView(R.id.bt_save)
    Button btSavel;
    @BindView(R.id.tv_birthdate)
    TextView tvBirthDate;
    @BindView(R.id.tv_entry_time)
    TextView tvEntryTime;
    @BindView(R.id.tv_education)
    TextView mEducation;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.iv_phone_right)
    ImageView ivPhoneRight;
    //选择性别
    private List<String> mSexList;
    //选择学历
    private List<String> mEducationList;
    /**
     * Written in onClick just before the date picker opens and read in onTimeSelect, so a pick
     * lands in the field that opened the picker.
     */
    private int timeType = 0;//0代表出生日期，1代表入职日期
    /**
     * Written in onClick before the options picker opens and read in onOptionsSelect to choose
     * both the list to index and the TextView to fill.
     */
    private int stringType = 0;//0代表性别，1代表学历
    /**
     * One picker for both lists: onClick calls setPicker with the wanted list each time before
     * showing it.
     */
    private OptionsPickerView mSexPickerView;
    private TimePickerView mTimePickerView;
    private Data clerkInformation;//店员信息（有就是修改，没有就是新增）
    /**
     * Stays empty in add mode, and requestData sends "id" only when this is non-empty, so this
     * value is what makes the server treat the request as an edit.
     */
    private String clerkId = "";//修改店员id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clerk);
        ButterKnife.bind(this);
        // Null when the extra is absent, and that null is what puts initUi and the success handler
        // into add mode.
        clerkInformation = (Data) getIntent().getSerializableExtra("clerkInformation");
        // initUi must run first because it creates the lists that initData fills, and
        // initSexPickerview needs mSexList already filled before it calls setPicker.
        initUi();
        initData();
        initSexPickerview();
        initTimePickerView();
    }

    @Override
    protected void initUi() {
        mSexList = new ArrayList<>();
        mEducationList = new ArrayList<>();
        Utils.setEditTextInhibitInputSpace(etName, -1, AddClerkActivity.this);
        //clerkInformation == null是新增店员，不为空是修改店员
        if (clerkInformation == null) {
            tvTitle.setText("新增职员");
        } else {
            tvTitle.setText("修改职员信息");
            // Keeping the id here makes requestData send it, so saving updates this record instead
            // of creating a new one.
            clerkId = clerkInformation.getId();
            etName.setText(clerkInformation.getName());
            etPhone.setText(clerkInformation.getPhone());
            // In edit mode the phone can't be changed, and the arrow icon beside it is hidden to
            // match.
            etPhone.setEnabled(false);
            ivPhoneRight.setVisibility(View.INVISIBLE);
            //性别 1-男 2-女
            if (clerkInformation.getSex() != null) {
                // Code "1" shows 男 and "2" shows 女; any other non-null code leaves the TextView
                // with the layout's text.
                if (clerkInformation.getSex().equals("1")) {
                    tvSex.setText("男");
                } else if (clerkInformation.getSex().equals("2")) {
                    tvSex.setText("女");
                }
            } else {
                tvSex.setText("");
            }
            tvBirthDate.setText(clerkInformation.getBirthdate());
            //学历
            if (!TextUtils.isEmpty(clerkInformation.getEducation())) {
                // Codes 1 to 5 map to labels here, and requestData maps them back; the two tables
                // must stay in step. Their order differs from the display order in initData, so
                // "5" is the first item, 初中以下.
                if (clerkInformation.getEducation().equals("1")) {
                    mEducation.setText("专科");
                } else if (clerkInformation.getEducation().equals("2")) {
                    mEducation.setText("本科");
                } else if (clerkInformation.getEducation().equals("3")) {
                    mEducation.setText("硕士及以上");
                } else if (clerkInformation.getEducation().equals("4")) {
                    mEducation.setText("高中、中专、职高");
                } else if (clerkInformation.getEducation().equals("5")) {
                    mEducation.setText("初中以下");
                } else {
                    mEducation.setText("");
                }
            } else {
                mEducation.setText("");
            }
            tvEntryTime.setText(clerkInformation.getEntryTime());
        }
    }

    @Override
    protected void initData() {
        //性别
        mSexList.add("男");
        mSexList.add("女");
        //学历
        mEducationList.add("初中以下");
        mEducationList.add("高中、中专、职高");
        mEducationList.add("专科");
        mEducationList.add("本科");
        mEducationList.add("硕士及以上");
    }

    private void requestData() {
        // Built from what the fields show at save time, so a value picked after the screen opened
        // overrides the loaded record.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", etName.getText().toString());
        jsonObject.addProperty("phone", etPhone.getText().toString());
        //性别 1-男 2-女
        if (tvSex.getText().toString().equals("男")) {
            jsonObject.addProperty("sex", "1");
        } else if (tvSex.getText().toString().equals("女")) {
            jsonObject.addProperty("sex", "2");
        }
        // Sent as shown: either the yyyy-MM-dd text from getTime, the server's own string in edit
        // mode, or empty.
        jsonObject.addProperty("birthdate", tvBirthDate.getText().toString());
        //学历
        if (mEducation.getText().toString().equals("专科")) {
            jsonObject.addProperty("education", "1");
        } else if (mEducation.getText().toString().equals("本科")) {
            jsonObject.addProperty("education", "2");
        } else if (mEducation.getText().toString().equals("硕士及以上")) {
            jsonObject.addProperty("education", "3");
        } else if (mEducation.getText().toString().equals("高中、中专、职高")) {
            jsonObject.addProperty("education", "4");
        } else if (mEducation.getText().toString().equals("初中以下")) {
            jsonObject.addProperty("education", "5");
        }
        jsonObject.addProperty("entryTime", tvEntryTime.getText().toString());
        if (!TextUtils.isEmpty(clerkId)) {
            //有id为修改，没有为新增
            jsonObject.addProperty("id", clerkId);
        }
        jsonObject.addProperty("menuCode", MarketFunctionCode.MarketClerkManageCode);
        jsonObject.addProperty("menuType", MarketFunctionCode.menuTypeManage);
        // The request runs on an io thread and its result arrives on the main thread, so onNext
        // and onError can touch views and show toasts.
        RetrofitFactory.getRequestApi()
                .addClerk(UserInfoHelper.getToken(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData data) {
                        super.onNext(data);
                        // The server's message is shown whatever the code, so failures show their
                        // reason as well.
                        setToast(AddClerkActivity.this, data.getMsg());
                        // Only code "0" counts as success; any other code leaves the form open
                        // with its input so it can be corrected and saved again.
                        if (data.getCode().equals("0")) {
                            //刷新店员列表
                            EventBus.getDefault().post("", "refresh_clerk_list");
                            //如果修改店员是自己，则重新设置本地用户名
                            if (clerkInformation != null
                                    && UserInfoHelper.getId().equals(clerkInformation.getId())) {
                                if (!TextUtils.isEmpty(etName.getText().toString())) {
                                    UserInfoHelper.setName(etName.getText().toString());
                                }
                                EventBus.getDefault().post("", "refresh_user_information");
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network failure the screen stays open, so the same form can be
                        // saved again.
                        setToast(AddClerkActivity.this, "网络异常");
                    }
                });
    }

    /**
     * 初始化性别、学历的选择器
     */
    private void initSexPickerview() {
        mSexPickerView = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is always in range because onClick passed this same list to
                        // setPicker before showing the picker.
                        if (stringType == 0) {
                            tvSex.setText(mSexList.get(options1));
                        } else {
                            mEducation.setText(mEducationList.get(options1));
                        }

                    }
                }).setTitleText("请选择").isRestoreItem(false).build();
        // Starts with the sex list; onClick replaces it before every showing.
        mSexPickerView.setPicker(mSexList);
    }

    /**
     * 选择出生日期、入职日期的选择器
     */
    private void initTimePickerView() {
        // 时间选择器
        mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (timeType == 0) {
                    tvBirthDate.setText(getTime(date));
                } else {
                    tvEntryTime.setText(getTime(date));
                }
            }
        }).setTitleText("选择日期").build();
    }

    private String getTime(Date date) {
        // Gives a four-digit year, then zero-padded month and day, joined by hyphens; a new
        // formatter per call avoids sharing a SimpleDateFormat.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @OnClick({R.id.bt_save, R.id.iv_left, R.id.tv_birthdate, R.id.tv_entry_time, R.id.tv_education, R.id.tv_sex})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.tv_sex://性别
                Utils.hideKeyboard(this);
                // Set before show() so the selection callback writes to tvSex and reads from
                // mSexList.
                stringType = 0;
                mSexPickerView.setPicker(mSexList);
                mSexPickerView.show();
                break;
            case R.id.tv_education://学历
                Utils.hideKeyboard(this);
                stringType = 1;
                mSexPickerView.setPicker(mEducationList);
                mSexPickerView.show();
                break;
            case R.id.tv_birthdate://出生日期
                Utils.hideKeyboard(this);
                timeType = 0;
                // Each opening starts at today, not at the date the field already shows.
                mTimePickerView.setDate(Calendar.getInstance());
                mTimePickerView.show();
                break;
            case R.id.tv_entry_time://入职日期
                Utils.hideKeyboard(this);
                timeType = 1;
                mTimePickerView.setDate(Calendar.getInstance());
                mTimePickerView.show();
                break;
            case R.id.bt_save://保存
                // The checks run in order, and the first failing one shows a toast and stops the
                // save: name empty, phone empty, then phone shorter than 11 characters.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    setToast(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    setToast(this, "请输入手机号码");
                    return;
                }
                if (etPhone.getText().length() < 11) {
                    setToast(this, "手机号不完整");
                    return;
                }
                // Sex, dates and education are not checked, so they may go out empty or be left
                // out.
                requestData();
                break;
        }
    }
}
