/*
 * Shows one entry of a result list. newInstance stores the list and a position in the arguments
 * and onCreate reads them back. onCreateView then inflates fm_test and calls initView, which
 * renders that entry's HTML content in a WebView and its URL as an icon.
 */
package com.raldara.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.bean.TestResutBean;

import java.io.Serializable;
import java.util.List;

public class TestResultFm extends Fragment {
	private List<TestResutBean> content;
	private int index;
	WebView webview;
	SimpleDraweeView iv_smallicon;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without arguments, content stays null and index stays 0.
			content = (List<TestResutBean>) bundle.getSerializable("content");
			// The position is stored under the key "flag", not under a key named after the index.
			index = bundle.getInt("flag");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fm_test, container, false);
		initView(view);
		return view;
	}

	public void initView(View view) {
		webview = (WebView) view.findViewById(R.id.webview);
		iv_smallicon = (SimpleDraweeView) view.findViewById(R.id.iv_smallicon);
		// content must be non-null and index a valid position, or get throws here. Entry HTML is
		// wrapped with 15px text and images scaled to the full width.
		webview.loadDataWithBaseURL(
				null,
				"<html> <head> <style type=\"text/css\">{margin:0;padding:0;}"
						+ "body {font-size:15px;}img {width:100%;height:auto}"
						+ "</style></head><body><script type='text/javascript'></script>"
						+ content.get(index).getContent() + "</body></html>",
				"text/html", "utf-8", null);
		// The icon is set only when the entry has a URL; otherwise the SimpleDraweeView keeps what
		// the layout gives it.
		if (content.get(index).getUrl()!=null) {
			iv_smallicon.setImageURI(Uri.parse(content.get(index).getUrl()));
		}
	}

	public static TestResultFm newInstance(List<TestResutBean> content,
			int index) {
		Bundle bundle = new Bundle();
		// The cast needs a Serializable list such as ArrayList; any other List type throws
		// ClassCastException here.
		bundle.putSerializable("content", (Serializable) content);
		bundle.putInt("flag", index);
		TestResultFm fm = new TestResultFm();
		fm.setArguments(bundle);
		return fm;
	}
}
