/*
 * Shares a link card to QQ, QQ space, Weibo, WeChat or WeChat moments through ShareSDK, and copies
 * a link to the clipboard. Each share method fills a fresh ShareParams from the caller's title,
 * link, summary text and image URL. It then attaches the listener and calls share(). The listener
 * receives the share result.
 */
package com.raldara.utils;

import android.content.ClipboardManager;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtils {

    /**
     * 分享QQ好友
     *
     * @param title
     * @param mUrL
     * @param subject
     * @param listener
     */
    public static void shareQQ(String title, String mUrL, String subject, String picurl, final PlatformActionListener listener) {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        //分享图文
        Platform.ShareParams sp = new Platform.ShareParams();
        // title is the card heading, mUrL the page opened from it, subject the body text and
        // picurl a remote image URL, not a local path.
        sp.setTitle(title);
        sp.setTitleUrl(mUrL);
        sp.setText(subject);
        sp.setImageUrl(picurl);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    /**
     * 分享QQ空间
     *
     * @param title
     * @param mUrL
     * @param subject
     * @param listener
     */
    public static void shareQQzone(String title, String mUrL, String subject, String picurl, final PlatformActionListener listener) {
        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        // The type is SHARE_IMAGE here, yet title, link and site fields are filled too; mUrL
        // serves as both the title link and the site link.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle(title);
        sp.setTitleUrl(mUrL);
        sp.setSiteUrl(mUrL);
        sp.setSite("QQ空间");
        sp.setText(subject);
        sp.setImageUrl(picurl);
        qZone.setPlatformActionListener(listener);
        qZone.share(sp);
    }

    /**
     * 分享新浪微博
     *
     * @param title
     * @param mUrL
     * @param subject
     * @param listener
     */
    public static void shareWeibo(String title, String mUrL, String subject, String picurl, final PlatformActionListener listener) {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // The same mUrL fills both the title URL and the site URL.
        sp.setTitleUrl(mUrL);
        sp.setSiteUrl(mUrL);
        sp.setText(subject);
        sp.setImageUrl(picurl);
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    /**
     * 分享微信
     *
     * @param title
     * @param mUrL
     * @param subject
     * @param listener
     */
    public static void shareWechat(String title, String mUrL, String subject, String picurl, final PlatformActionListener listener) {
        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
// title 标题，微信、QQ和QQ空间等平台使用
        Platform.ShareParams mShareParams = new Platform.ShareParams();
        // SHARE_WEBPAGE makes WeChat send a clickable card pointing at mUrL, with picurl as its
        // thumbnail.
        mShareParams.setShareType(Platform.SHARE_WEBPAGE);
        mShareParams.setTitle(title);
        mShareParams.setImageUrl(picurl);
        mShareParams.setUrl(mUrL);
        mShareParams.setText(subject);
        mShareParams.setSite("微信");
        mPlatform.setPlatformActionListener(listener);
        mPlatform.share(mShareParams);
    }

    /**
     * 分享微信朋友圈
     *
     * @param title
     * @param mUrL
     * @param subject
     * @param listener
     */
    public static void sharepyq(String title, String mUrL, String subject, String picurl, final PlatformActionListener listener) {
        Platform mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
// title 标题，微信、QQ和QQ空间等平台使用
        Platform.ShareParams mShareParams = new Platform.ShareParams();
        // Same card as shareWechat, only the site label and target platform differ.
        mShareParams.setShareType(Platform.SHARE_WEBPAGE);
        mShareParams.setTitle(title);
        mShareParams.setImageUrl(picurl);
        mShareParams.setUrl(mUrL);
        mShareParams.setText(subject);
        mShareParams.setSite("微信朋友圈");
        mPlatform.setPlatformActionListener(listener);
        mPlatform.share(mShareParams);
    }

    /**
     * 复制 分享推广的链接地址url
     *
     * @param share_url
     * @param context
     */
    public static void copyUrl(String share_url, Context context) {
        // A null service is skipped silently, so the copy can fail without any signal to the
        // caller.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setText(share_url);
        }
    }
}
