/*
 * Sends a local image file to QQ, QQ space, Weibo, WeChat or WeChat moments through ShareSDK. Each
 * method looks up the platform and fills a fresh ShareParams with empty text fields and the given
 * image path. It then attaches the caller's listener and starts the share, so the listener gets
 * the share result.
 */
package com.raldara.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareImageUtils {

    /**
     * 分享QQ好友
     *
     * @param listener
     */
    public static void shareQQ(String share_image_url, final PlatformActionListener listener) {
        // No share type is set for QQ, unlike the other methods here, so the platform decides the
        // type from the filled fields; only the local image path carries content.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        //分享图片
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("");
        sp.setTitleUrl("");
        sp.setText("");
        sp.setImageUrl("");
        // share_image_url is passed to setImagePath, so it must be a local file path such as the
        // one saved by ShareDiaog, not a web URL.
        sp.setImagePath(share_image_url);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    /**
     * 分享QQ空间
     *
     * @param listener
     */
    public static void shareQQzone(String share_image_url, final PlatformActionListener listener) {
        // The platform is looked up by a literal name instead of a class constant, so this string
        // must match the name ShareSDK registers for QQ space.
        Platform qZone = ShareSDK.getPlatform("QZone");
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle("");
        sp.setTitleUrl("");
        sp.setSiteUrl("");
        sp.setSite("");
        sp.setText("");
        sp.setImagePath(share_image_url);
        qZone.setPlatformActionListener(listener);
        qZone.share(sp);
    }

    /**
     * 分享新浪微博
     *
     * @param listener
     */
    public static void shareWeibo(String share_image_url, final PlatformActionListener listener) {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("");
        sp.setTitleUrl("");
        sp.setText("");
        sp.setImagePath(share_image_url);
        weibo.setPlatformActionListener(listener);
        weibo.share(sp);
    }

    /**
     * 分享微信（只做了图片分享）
     *
     * @param listener
     */
    public static void shareWechat(String share_image_url, final PlatformActionListener listener) {
        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams mShareParams = new Platform.ShareParams();
        // SHARE_IMAGE makes WeChat send only the picture; the empty title, URL and text are
        // placeholders.
        mShareParams.setShareType(Platform.SHARE_IMAGE);
        mShareParams.setTitle("");
        mShareParams.setImagePath(share_image_url);
        mShareParams.setUrl("");
        mShareParams.setText("");
        mPlatform.setPlatformActionListener(listener);
        mPlatform.share(mShareParams);
    }

    /**
     * 分享微信朋友圈（只做了图片分享）
     *
     * @param listener
     */
    public static void sharepyq(String share_image_url, final PlatformActionListener listener) {
        Platform mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams mShareParams = new Platform.ShareParams();
        // Same parameters as shareWechat, but sent to moments.
        mShareParams.setShareType(Platform.SHARE_IMAGE);
        mShareParams.setTitle("");
        mShareParams.setImagePath(share_image_url);
        mShareParams.setUrl("");
        mShareParams.setText("");
        mPlatform.setPlatformActionListener(listener);
        mPlatform.share(mShareParams);
    }
}
