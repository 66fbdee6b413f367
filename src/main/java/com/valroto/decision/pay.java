/*
 * Shows a donation link and holds a WebView client that sends Alipay app links to the system.
 * onCreate reveals the link text only when the "newversion" extra exceeds 4.5 and makes the HTML
 * anchor clickable. The client routes matching URLs to startAlipayPage and loads the others in
 * webview.
 */
package com.valroto.decision;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class pay extends Activity {
    String url = "https://ds.alipay.com/?from=mobilecodec&scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FsaId%3D10000007%26clientVersion%3D3." +
            "7.0.0718%26qrcode%3Dhttps%253A%252F%252Fqr.alipay.com%252FALIPAY_QR_CODE_1%253F_s%253Dweb-other";
    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.pay);

        Intent intent = getIntent();
        // menu2 starts this screen without extras, so from there the value is the default 1.0 and
        // the alpha stays as the layout sets it.
        double newversion = intent.getDoubleExtra("newversion",1.0);
        TextView tx = findViewById(R.id.payTextView2);
        if (newversion > 4.5){
            tx.setAlpha(1);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("");
        sb.append("<a href='https://ds.alipay.com/?from=mobilecodec&scheme=alipays%3A%2F%2Fplatformapi%2Fstartapp%3FsaId%3D10000007%26clientVersion%3D3.7.0.0718%26qrcode%3Dhttps%253A%252F%252Fqr.alipay.com%252F" +
                "ALIPAY_QR_CODE_2%253F_s%253Dweb-other'>点我捐赠<a>");
        // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes taps on it
        // open the link.
        tx.setText(Html.fromHtml(sb.toString()));
        tx.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Hands an Alipay link over to the system to open the Alipay app
    private void startAlipayPage(String linkurl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkurl));
        startActivity(intent);
    }

    class PayWebViewClient extends  WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String linkurl) {
            // Catches the plain form of the app link; the escaped form in the anchor only matches
            // the split check below.
            if (linkurl.contains("platformapi/startapp")) {
                startAlipayPage(linkurl);
            } else {
                // Above Android M, a URL that merely contains both words, e.g. with the slash
                // percent-encoded, is also handed to the system.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    if (linkurl.contains("platformapi") &&
                            linkurl.contains("startapp")) {
                        startAlipayPage(linkurl);
                    } else {
                        webview.loadUrl(linkurl);
                    }
                } else {
                    webview.loadUrl(linkurl);
                }
            }
            // Returning true tells the WebView this method has handled the URL, so it does not
            // load it itself.
            return true;
        }
    }
}
