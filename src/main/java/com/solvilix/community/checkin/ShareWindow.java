/*
 * Builds a share sheet anchored to the bottom and adds it to the activity's content frame, hidden
 * 600 px below its resting place. show and hide animate its vertical translation between 0 and
 * 600. ShowAnimatorListener and HideAnimatorListener switch visibility and clickability around
 * each animation. A tap on a share icon or the detail text forwards to the listener set through
 * setListener2, and a tap outside hides the sheet. window and listener are package-visible because
 * those listener classes read them.
 */
package com.solvilix.community.checkin;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;

public class ShareWindow {

    public interface ShareWindowListener {
        public void onWechatClick();

        public void onWeiboClick();

        public void onQzoneClick();

        public void onDetailClick();
    }

    View window;
    ShareWindowListener listener;
    private View outsideView;
    private LinearLayout container;
    private View wechatContainer;
    private View weiboContainer;
    private View qzoneContainer;
    private ImageView wechatImage;
    private ImageView weiboImage;
    private ImageView qzoneImage;
    private TextView detailText;

    public ShareWindow(Activity activity) {
        // android.R.id.content is the frame that holds the activity's layout, so the sheet is
        // layered over it.
        FrameLayout parent = (FrameLayout) ((ViewGroup) activity.getWindow().getDecorView())
                .findViewById(android.R.id.content);
        // Inflating against the parent without attaching produces FrameLayout.LayoutParams from
        // the layout, which the cast below depends on.
        window = activity.getLayoutInflater().inflate(R.layout.biz_layout_share_window, parent, false);
        // 初始化view
        outsideView = window.findViewById(R.id.share_window_outside);
        this.container = (LinearLayout) window.findViewById(R.id.share_window_container);
        this.wechatContainer = window.findViewById(R.id.share_window_wechat_container);
        this.weiboContainer = window.findViewById(R.id.share_window_weibo_container);
        this.qzoneContainer = window.findViewById(R.id.share_window_qzone_container);
        this.wechatImage = (ImageView) window.findViewById(R.id.share_window_wechat_img);
        this.weiboImage = (ImageView) window.findViewById(R.id.share_window_weibo_img);
        this.qzoneImage = (ImageView) window.findViewById(R.id.share_window_qzone_img);
        this.detailText = (TextView) window.findViewById(R.id.share_window_detail_text);
        // 插入view
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) window.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        parent.addView(window, lp);
        // 默认将内容隐藏
        window.setTranslationY(600);
        window.setVisibility(View.GONE);
        // 隐藏qq空间和微信
        if (!QzoneAvailability.isAvailable(activity)) {
            qzoneContainer.setVisibility(View.GONE);
        }
        if (!WeChatShare.register(activity)) {
            wechatContainer.setVisibility(View.GONE);
        }
        outsideView.setOnClickListener(new OutsideClickListener(this));
        wechatImage.setOnClickListener(new WechatClickListener(this));
        weiboImage.setOnClickListener(new WeiboClickListener(this));
        qzoneImage.setOnClickListener(new QzoneClickListener(this));
        detailText.setOnClickListener(new DetailClickListener(this));
    }

    public void setListener2(ShareWindowListener listener) {
        this.listener = listener;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognised color string.
     */
    public void setContainerColor(String color) {
        if (container != null) {
            container.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void show() {
        // The animation runs from the current offset, so a show called mid-hide reverses from
        // wherever the sheet is.
        window.animate().translationY(0).setListener(new ShowAnimatorListener(this)).start();
    }

    public void hide() {
        window.animate().translationY(600).setListener(new HideAnimatorListener(this)).start();
    }
}
