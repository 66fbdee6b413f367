/*
 * Opens a full-screen page with a translucent status bar, showing one fixed web address in the
 * WebView from the menu layout; back closes it.
 */
package com.valroto.decision;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

public class updata extends Activity
{
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	ADRTLogCatReader.onContext(this,"com.aide.ui");
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		webview=(WebView)findViewById(R.id.menuWebView);
		webview.loadUrl("http://www.coolapk.com/apk/com.valroto.decision");
	}
	public void back(View v)
	{
		finish();
	}
}
