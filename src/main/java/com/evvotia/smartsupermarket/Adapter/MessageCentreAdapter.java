package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.List;

/**
 * Message category row; fixed codes get bundled icons, others load the server icon.
 */
public class MessageCentreAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    private Context mContext;

    public MessageCentreAdapter(int layoutResId, @Nullable List<Data> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        // Any exception in binding, including a null code, is caught and shows a toast, leaving
        // the row partly bound.
        try {
            helper.setText(R.id.tv_title,item.getName());
            Log.d("112233",item.getCode());
            // Order, after-sale and wallet messages use local icons; any other code loads
            // getIcon() with the default head as placeholder.
            if(item.getCode().equals("/Msg/Order")){
                Glide.with(mContext).load(R.mipmap.goods_message_icon).into((ImageView) helper.getView(R.id.iv_icon));
            }else if(item.getCode().equals("/Msg/AfterSale")){
                Glide.with(mContext).load(R.mipmap.after_serve_icon).into((ImageView) helper.getView(R.id.iv_icon));
            }else if(item.getCode().equals("/Msg/Wallet")){
                Glide.with(mContext).load(R.mipmap.pay_helper_icon).into((ImageView) helper.getView(R.id.iv_icon));
            }else{
                Glide.with(mContext).load(item.getIcon()).apply(new RequestOptions().placeholder(R.mipmap.default_head)).into((ImageView) helper.getView(R.id.iv_icon));
            }
            // The unread badge is hidden at zero and otherwise shows the count as text.
            if (item.getUnread()==0){
                helper.setVisible(R.id.ll_unread,false);
            }else{
                helper.setVisible(R.id.ll_unread,true);
                helper.setText(R.id.tv_number,item.getUnread()+"");
            }

            // Without a notice, subject and time are cleared so recycled rows don't keep old text.
            if (item.getNotice()!=null){
                helper.setText(R.id.tv_subject,item.getNotice().getTitle());
                helper.setText(R.id.tv_time,item.getNotice().getDateStr());

            }else{
                helper.setText(R.id.tv_subject,"");
                helper.setText(R.id.tv_time,"");
            }
        }catch (Exception e){
            Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show();
        }

    }
}
