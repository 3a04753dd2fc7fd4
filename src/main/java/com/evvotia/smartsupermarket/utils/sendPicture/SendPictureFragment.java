package com.evvotia.smartsupermarket.utils.sendPicture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;

import org.simple.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picks up to "max" pictures from the gallery and shows them; sendPic() uploads them one by one and
 * posts the server paths, comma-joined, with the tag "select_pic_bus".
 */
public class SendPictureFragment extends Fragment {

    private static final int PICK_PICTURE = 5003;
    private final List<Uri> pictures = new ArrayList<>();
    private int max;
    private LinearLayout llPictures;

    public static SendPictureFragment newInstance(int max) {
        Bundle bundle = new Bundle();
        bundle.putInt("max", max);
        SendPictureFragment fragment = new SendPictureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        max = getArguments().getInt("max");
        View view = inflater.inflate(R.layout.fragment_send_picture, container, false);
        llPictures = view.findViewById(R.id.ll_pictures);
        view.findViewById(R.id.tv_add_picture).setOnClickListener(v -> {
            if (pictures.size() >= max) {
                Toast.makeText(getContext(), "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            pictures.add(data.getData());
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageURI(data.getData());
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            llPictures.addView(imageView, llPictures.getChildCount() - 1, new LinearLayout.LayoutParams(size, size));
        }
    }

    public boolean isHavePic() {
        return !pictures.isEmpty();
    }

    public void sendPic() {
        Observable.fromIterable(new ArrayList<>(pictures))
                .concatMap(uri -> RetrofitFactory.getRequestApi().setUpload(UserInfoHelper.getToken(), part(uri)))
                .map(ZhcsObjectData::getMsg)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paths -> EventBus.getDefault().post(String.join(",", paths), "select_pic_bus"),
                        e -> Toast.makeText(getContext(), "图片上传失败", Toast.LENGTH_SHORT).show());
    }

    private MultipartBody.Part part(Uri uri) throws Exception {
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), bytes.toByteArray());
            return MultipartBody.Part.createFormData("file", uri.getLastPathSegment() + ".jpg", body);
        }
    }
}
