// Stand-in for the Banner library's listener.OnBannerClickListener (com.youth.banner, 1.4 API).
package com.youth.banner.listener;

/** Tap on a banner page. The position counts from 1: the first image reports 1. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
