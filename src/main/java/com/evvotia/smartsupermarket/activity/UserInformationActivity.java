/*
 * Shows the signed-in user's profile and lets the user replace the avatar. On creation it calls
 * the app's permission helper, fetches the profile with the stored token and fills the name,
 * account, phone and avatar views. Tapping the avatar opens a camera/gallery chooser. The chosen
 * image comes back through onActivityResult and goes to a crop; the cropped image is previewed,
 * compressed with Luban, uploaded as multipart, and the returned path is saved as the new photo
 * address. Each step starts from the previous step's success callback, and userData from the
 * profile fetch supplies the old photo address for that final save.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.Utils;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能：个人信息
 */
public class UserInformationActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_account)
    TextView tvUserAccount;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthdate)
    TextView tvBirthdate;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.tv_entry_time)
    TextView tvEntryTime;
    /**
     * Profile returned by the fetch; stays null until a response with code "0" arrives, and is
     * read again in saveHeadUrl.
     */
    private Data userData;
    /**
     * Location of the image from the last successful crop.
     */
    private Uri resultUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        // Binding must come before initUi and initData, because both write to the bound view
        // fields, which are null until bind runs.
        ButterKnife.bind(this);

        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("个人信息");
    }

    @Override
    protected void initData() {
        Utils.requestPerimission(UserInformationActivity.this);

        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // callbacks below can write to views directly.
        RetrofitFactory.getRequestApi().getMarketUserInfo(UserInfoHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(UserInformationActivity.this) {
                    @Override
                    public void onNext(ZhcsObjectData data) {
                        super.onNext(data);

                        // Any code other than "0" is treated as a server-side failure and its
                        // message is shown; only code "0" stores the profile and fills the views.
                        if (!data.getCode().equals("0")) {
                            setToast(UserInformationActivity.this, data.getMsg());
                        } else {
                            userData = data.getData();

                            tvName.setText(userData.getName());
                            tvUserAccount.setText(userData.getUserName());
                            tvPhone.setText(userData.getPhone());

                            // The default head image is shown while the profile photo loads.
                            Glide.with(UserInformationActivity.this)
                                    .load(userData.getProfilePhoto())
                                    .apply(new RequestOptions().placeholder(R.mipmap.default_head))
                                    .into(ivHead);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // After the base observer's own error handling, the user sees a generic
                        // network message.
                        setToast(UserInformationActivity.this, "网络异常");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are dispatched by request code: the camera and the gallery start a crop, and the
        // crop result starts the preview and upload.
        switch (requestCode) {
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
            // A successful crop shows the new image in the avatar at once, before anything is
            // uploaded, and compression then starts the upload chain.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    resultUri = UCrop.getOutput(data);
                    roadImageView(resultUri, ivHead);
                    compressImg(resultUri);

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            // 拍照返回
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera result is cropped from the URI that RxPhotoTool keeps in a static
                    // field, not from the returned intent.
                    com.evvotia.common.utils.Utils.initUCrop(RxPhotoTool.imageUriFromCamera, this);
                }
                break;
            // 相册返回
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    // The gallery returns the picked image's URI as the intent data.
                    Uri imageUri = data.getData();
                    com.evvotia.common.utils.Utils.initUCrop(imageUri, this);
                }
                break;
        }

        // The super call runs after this handling, so the base class still receives every result,
        // including the ones handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载圆形图片
     *
     * @param fileUri   图片
     * @param imageView 显示图片的控件
     */
    private void roadImageView(Uri fileUri, ImageView imageView) {
        // Both placeholder and error show the app icon, CircleCrop makes the preview round, and
        // RESOURCE caching stores only the transformed result on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.supermarket_icon)
                .error(R.mipmap.supermarket_icon)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // thumbnail(0.5f) first shows a half-size load of the same image while the full one
        // decodes.
        Glide.with(UserInformationActivity.this).load(fileUri).apply(options).thumbnail(0.5f).into(imageView);
    }

    /**
     * 鲁班压缩图片
     */
    private void compressImg(Uri imgUri) {
        // ignoreBy(100) leaves images under 100 KB uncompressed; the result comes back through the
        // listener rather than as a return value.
        Luban.with(UserInformationActivity.this)
                .load(imgUri)  // 传入要压缩的图片
                .ignoreBy(100)   // 忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only a successful compression starts the upload, and it uploads the
                        // compressed file, not the cropped one.
                        upLoad(file);
                    }

                    // On a compression failure no upload happens and the user gets a message.
                    @Override
                    public void onError(Throwable e) {
                        setToast(UserInformationActivity.this, "图片压缩失败");
                    }
                }).launch();    //启动压缩
    }

    /**
     * 更改头像
     */
    private void upLoad(File file) {
        //创建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //创建Multipart
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        //执行请求
        RetrofitFactory.getRequestApi().setUpload(UserInfoHelper.getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(UserInformationActivity.this) {
                    @Override
                    public void onNext(ZhcsObjectData data) {
                        super.onNext(data);

                        // The file goes up as a multipart part named "file". On code "0" the
                        // server returns the stored photo path in the msg field, not in data, and
                        // that path is passed on to be saved.
                        if (data.getCode().equals("0")) {
                            String photoPath = data.getMsg();
                            saveHeadUrl(photoPath);
                        } else {
                            setToast(UserInformationActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        setToast(UserInformationActivity.this, "网络异常");
                    }
                });
    }

    /**
     * 更改头像url接口
     */
    private void saveHeadUrl(String photoPath) {
        // The relative path is appended to a fixed base with no separator, so a returned
        // "/img/a.jpg" becomes the base followed by "/img/a.jpg"; the path must therefore start
        // with "/".
        String profilePhoto = "https://app.example/supermarket" + photoPath;

        JsonObject jsonObject = new JsonObject();
        // The request body carries the user id, the new full photo address and the previous
        // address.
        jsonObject.addProperty("id", UserInfoHelper.getId());
        jsonObject.addProperty("profilePhoto", profilePhoto);
        // userData is set only by a successful profile fetch; without it the old URI is sent as
        // null.
        jsonObject.addProperty("oldUri", userData != null ? userData.getProfilePhoto() : null);

        RetrofitFactory.getRequestApi().setSaveHeadUrl(UserInfoHelper.getToken(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(UserInformationActivity.this) {
                    @Override
                    public void onNext(ZhcsObjectData data) {
                        super.onNext(data);

                        if (data.getCode().equals("0")) {
                            setToast(UserInformationActivity.this, "保存成功");
                            // The locally stored photo address is updated only after the server
                            // accepts the save.
                            UserInfoHelper.setProfilePhoto(profilePhoto);

                            // Other screens that subscribe to the "refresh_user_information" tag
                            // are told to reload; the payload is an empty string.
                            EventBus.getDefault().post("", "refresh_user_information");
                        } else {
                            setToast(UserInformationActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        setToast(UserInformationActivity.this, "网络异常");
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.iv_head})
    void onClick(View view) {
        // Both bound views share this handler, so the view id decides the action.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // The avatar tap only shows the dialog; the image results handled in onActivityResult
            // arrive under RxPhotoTool's camera and gallery request codes.
            case R.id.iv_head:
                //自定义布局选择图像
                RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(UserInformationActivity.this, RxDialogChooseImage.LayoutType.TITLE);
                // Both choice labels are given the same text colour.
                dialogChooseImage.getFromCameraView().setTextColor(0xFF606060);
                dialogChooseImage.getFromFileView().setTextColor(0xFF606060);

                dialogChooseImage.show();
                break;
        }
    }

}
