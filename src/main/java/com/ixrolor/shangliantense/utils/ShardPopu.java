/*
 * Shows a bottom sheet with cancel, WeChat and Moments buttons over a dimmed activity window. The
 * constructor inflates and binds the layout, and show dims the window and anchors the popup at the
 * bottom of the parent view. A button click forwards to the ShardPoPu callback and then calls
 * onDismiss, which restores full opacity and closes the popup. setShardPoPu must be called before
 * either share button is tapped.
 */
package com.ixrolor.shangliantense.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrolor.shangliantense.R;

public class ShardPopu implements PopupWindow.OnDismissListener, View.OnClickListener {
    @BindView(R.id.canel)
    TextView canel;
    @BindView(R.id.wechat)
    ImageView wechat;
    @BindView(R.id.wechatment)
    ImageView wechatment;
    PopupWindow popupWindow;
    Activity mContext;
    View mParent;

    public void setShardPoPu(ShardPoPu shardPoPu) {
        this.shardPoPu = shardPoPu;
    }

    ShardPoPu shardPoPu;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public ShardPopu(Activity mContext, View ll_parent) {
        this.mContext = mContext;
        this.mParent = ll_parent;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.shardpopu, null);
        // Binding must happen before the listeners below are set, since the three view fields stay
        // null until then.
        ButterKnife.bind(this, contentView);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.SingoutAnim);
        popupWindow.setOnDismissListener(this);
        canel.setOnClickListener(this);
        wechat.setOnClickListener(this);
        wechatment.setOnClickListener(this);
    }


    @Override
    public void onDismiss() {
        // Called both by the popup on dismissal and directly from onClick, so the window regains
        // full opacity however the sheet closes.
        backgroundAlpha(1.0f);
        popupWindow.dismiss();
    }

    public void backgroundAlpha(Float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // An alpha of exactly 1 clears the dim flag; any other value, such as the 0.5 passed by
        // show, sets it so the window dims behind the sheet.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    public void show() {
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.canel:
                onDismiss();
                break;
            case R.id.wechat:
                shardPoPu.wechat();
                onDismiss();
                break;
            case R.id.wechatment:
                shardPoPu.wechatmoments();
                onDismiss();
                break;
        }

    }

    public interface ShardPoPu {
        void wechatmoments();

        void wechat();
    }
}
