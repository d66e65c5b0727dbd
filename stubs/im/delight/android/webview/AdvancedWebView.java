// Stand-in for the AdvancedWebView library (im.delight.android.webview), which no registry here serves:
// a plain WebView that reports page events to its Listener.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

    private Listener listener;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The activity is ignored here; the library keeps it for file uploads.
     */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AdvancedWebView.this.listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AdvancedWebView.this.listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AdvancedWebView.this.listener.onPageError(errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // a page of another host is handed to the listener instead of being opened here
                String current = getUrl() == null ? null : Uri.parse(getUrl()).getHost();
                String next = Uri.parse(url).getHost();
                if (current != null && next != null && !current.equals(next)) {
                    AdvancedWebView.this.listener.onExternalPageRequest(url);
                    return true;
                }
                return false;
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                this.listener.onDownloadRequested(url, null, mimeType, contentLength, contentDisposition, userAgent));
    }

    /**
     * Ignores the result; the library hands chosen files back to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Goes back a page when it can; true when there was nothing to go back to.
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /**
     * Frees the view when its activity is destroyed.
     */
    public void onDestroy() {
        destroy();
    }

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }
}
