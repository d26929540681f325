/*
 * WebView page for buying more data, loaded from FLOW_ADD_URL with the caller's "phone" and "rf"
 * extras as query parameters. The top bar gets a back image wired to FlowcheckAddBackListener, and
 * the right image is hidden.
 */
package com.belrerel.lte.business.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrerel.lte.R;
import com.belrerel.lte.common.config.AppConfig;

/**
 * 运营商流量加油页面
 */
public class FlowcheckAddActivity extends BaseActivity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_add);
		initTopBar();
		webView = (WebView) findViewById(R.id.flow_add_web);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		// The values are concatenated without encoding. A missing "phone" extra puts the text
		// "null" in the URL, and a missing "rf" puts 0.
		webView.loadUrl(AppConfig.FLOW_ADD_URL + "?phone=" + getIntent().getStringExtra("phone")
				+ "&rf=" + getIntent().getIntExtra("rf", 0));
	}

	@Override
	protected void initContent() {
		titleText.setText("流量加油");
		leftImage.setImageResource(R.drawable.back);
		leftButton.setOnClickListener(new FlowcheckAddBackListener(this));
		rightImage.setVisibility(View.GONE);
	}
}
