/*
 * Shows an online-shop site, chosen by an integer intent extra, in a web view so the user can sign
 * in and capture their transactions from the page. A capture injects script that sends the page
 * html back through a JavaScript bridge into a volatile field. A delayed task then builds the
 * site's parser by reflection, adds only new records to a running list and updates the button
 * count. Pop-up windows open in a separate web view stacked in a container. Leaving by done, back
 * or home first clears web data through the support presenter and only then finishes, returning
 * the list when it holds any records.
 */
package co.fenvonix.consumer.ui.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.ETransaction;
import co.fenvonix.consumer.network.FenvonixCallback;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.presenters.SupportPresenter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.ecommerce.ECommerceParser;
import co.fenvonix.consumer.ui.custom.ecommerce.EcommerceSite;
import co.fenvonix.ui.button.Button;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import im.delight.android.webview.AdvancedWebView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Also receives the AdvancedWebView page callbacks through setListener; these only show or hide
 * the loading overlay.
 */
public class ECommerceActivity extends BaseActivity implements AdvancedWebView.Listener{

    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.web_view)
    AdvancedWebView browser;
    @BindView(R.id.alert_view) AlertView alertView;
    @BindView(R.id.btn_capture) Button btnCapture;
    @BindView(R.id.web_vew_popup) FrameLayout popupContainer;

    /**
     * Null when the extra is outside 0 to 6; then no page loads, and capture finds no parser.
     */
    EcommerceSite ecommerceSite;
    /**
     * Last url sent through loadUrl; handleUrl refuses a navigation equal to it.
     */
    private String previousUrl;

    /**
     * Number of distinct records in resultFinalList; prevCapturedDocument holds its value at the
     * last count update, so the toast can report only the increase.
     */
    int capturedDocument = 0;
    private int prevCapturedDocument;

    /**
     * Stays 0 when the extra is missing, so the case-0 site is the default.
     */
    private int ecommerceType;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutId) {
        setToolbarTitle(getString(R.string.ecommerce_result_title));
        btnDone.setBackgroundColor(ContextCompat.getColor(this, R.color.fenvonixColorDark));

        if (getIntent() != null && getIntent().hasExtra("EXTRA_ECOMMERCE")) {
            ecommerceType = getIntent().getIntExtra("EXTRA_ECOMMERCE", 0);
        }

        // Maps the index to a site; for example, extra 4 gives LAZADA, while 7 or -1 leaves
        // ecommerceSite null.
        switch (ecommerceType) {
            case 0:
                ecommerceSite = EcommerceSite.TOKOPEDIA;
                break;
            case 1:
                ecommerceSite = EcommerceSite.BUKALAPAK;
                break;
            case 2:
                ecommerceSite = EcommerceSite.BLIBLI;
                break;
            case 3:
                ecommerceSite = EcommerceSite.JD;
                break;
            case 4:
                ecommerceSite = EcommerceSite.LAZADA;
                break;
            case 5:
                ecommerceSite = EcommerceSite.SHOPEE;
                break;
            case 6:
                ecommerceSite = EcommerceSite.TRAVELOKA;
                break;
            default:
                break;
        }

        browser.setListener(this, this);
        browser.getSettings().setJavaScriptEnabled(true);
        // Together with setSupportMultipleWindows below, this lets window.open in a page reach
        // onCreateWindow.
        browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        browser.getSettings().setAppCacheEnabled(true);
        browser.getSettings().setDomStorageEnabled(true);


        // Hardware layers are used from KitKat on, software layers on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            browser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        else
            browser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Mixed-content mode and the CookieManager third-party setting exist only from Lollipop;
        // the two AdvancedWebView cookie calls below run on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            browser.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(browser, true);
        }

        browser.setThirdPartyCookiesEnabled(true);
        browser.setCookiesEnabled(true);

        browser.getSettings().setSupportMultipleWindows(true);

        browser.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                AdvancedWebView newWebView = new AdvancedWebView(ECommerceActivity.this);
                newWebView.setVerticalScrollBarEnabled(false);
                newWebView.setHorizontalScrollBarEnabled(false);
                // The pop-up drives the same loading overlay while its own pages load.
                newWebView.setWebViewClient( new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                        alertView.show(true);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        alertView.show(false);

                        // A url containing "ret=login" hides the overlay so the main page shows
                        // again; the popup view stays inside popupContainer.
                        if (url.contains("ret=login")) {
                            popupContainer.setVisibility(View.GONE);
                        }
                    }
                });
                WebSettings settings = newWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setAppCacheEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setSupportMultipleWindows(true);
                newWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                popupContainer.setVisibility(View.VISIBLE);
                // Destroys earlier pop-ups before adding the new one, so the container holds one
                // pop-up at a time.
                clearPopups();
                popupContainer.addView(newWebView);
                ((WebView.WebViewTransport)resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });


        // Page script reaches processHTML under the global name HTMLOUT; onCapture's script calls
        // it.
        browser.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");
        browser.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();

                // Returning true stops the web view from loading the url; otherwise super decides.
                return handleUrl(url) || super.shouldOverrideUrlLoading(webview, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Older releases call this string overload instead, and it applies the same rule.
                return handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; super is reached only when no handler is
                // given.
                if (null != handler) {
                    handler.cancel();
                } else {
                    super.onReceivedSslError(view, null, error);
                }
            }

            // Forwards to the activity's listener methods, which toggle the overlay.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ECommerceActivity.this.onPageFinished(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ECommerceActivity.this.onPageStarted(url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        // No page loads if the site stayed null.
        if (ecommerceSite != null)
            browser.loadUrl(ecommerceSite.getUrl(), true);
    }

    // true when the url must not be loaded: non-http(s) schemes or a repeat of the last loaded url
    private boolean handleUrl(String url) {
        // javascript: urls are always allowed, so the capture script runs even when it repeats.
        if (url.startsWith("javascript")) {
            return false;
        }
        if ((url.startsWith("https://") || url.startsWith("http://")) && !url.equals(previousUrl)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Main-view listener callbacks show the overlay on start and hide it on finish or error.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        alertView.show(true);
    }

    @Override
    public void onPageFinished(String url) {
        alertView.show(false);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        alertView.show(false);
    }

    /**
     * Download and external page requests are ignored.
     */
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * Loads only urls that handleUrl accepts, and records each one as previousUrl, including the
     * capture script.
     */
    private void loadUrl(String url) {
        if (handleUrl(url)) {
            return;
        } else {
            browser.loadUrl(url);
            previousUrl = url;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        // The web view resumes after the activity does.
        browser.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The web view pauses before the activity does.
        browser.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pop-ups are destroyed before the main view.
        clearPopups();
        browser.onDestroy();
        super.onDestroy();
    }

    /**
     * Always removes index 0 until the container is empty, so shifting indexes cannot skip a
     * child; each removed WebView is destroyed.
     */
    private void clearPopups() {
        while (popupContainer.getChildCount() > 0) {
            View child = popupContainer.getChildAt(0);
            popupContainer.removeViewAt(0);
            if (child instanceof WebView) {
                ((WebView) child).destroy();
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ecommerce;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view receives results of activities it started.
        browser.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // A false reply from the browser ends here with nothing else done; only a true reply
        // clears data and finishes.
        if (!browser.onBackPressed()) {
            return;
        } else {
            clearCacheAndFinish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button also clears web data before finishing, and the item still goes
        // to super.
        if (item.getItemId() == android.R.id.home) {
            clearCacheAndFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.help_container)
    protected void onHelpClick(View view) {
        // Fallback text: if the site is null or its tutorial id can't be read, the catch keeps
        // this message.
        String message = getString(R.string.ecommerce_hint_title);

        try {
            message = getString(ecommerceSite.getTutorialId());
        } catch (Exception e) {
            //do nothing
        }

        RoundedOkDialog dialog = new RoundedOkDialog(message);
        dialog.show(getSupportFragmentManager(), "help");
    }

    /**
     * Written by processHTML on the bridge's thread and read by the delayed task on the main
     * thread; volatile makes the write visible there.
     */
    private volatile String currentHtml;

    class MyJavaScriptInterface {

        @SuppressWarnings("unused")
        @JavascriptInterface
        public void processHTML(String html) {
            // keep the page html for the next capture
            currentHtml = html;
        }
    }

    @OnClick(R.id.btn_capture)
    protected void onCapture() {
        alertView.show(true);
        btnCapture.setEnabled(false);

        // Asks the page to hand its html to processHTML; the reply arrives asynchronously, hence
        // the one-second wait below.
        loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document" +
                ".getElementsByTagName('html')[0].innerHTML+'</head>');");

        // After 1000 ms, parses whatever html is held by then; with none, the list stays empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ETransaction> resultList = new ArrayList<>();

                if (!TextUtils.isEmpty(currentHtml)) {
                    ECommerceParser eParser = null;
                    try {
                        // The site names its parser class, which is built by reflection and needs
                        // a public no-argument constructor. Any failure, including a null site, is
                        // logged and leaves eParser null.
                        @SuppressWarnings("unchecked")
                        Class<ECommerceParser> pClass = (Class<ECommerceParser>)
                                Class.forName(ecommerceSite.getClassName());
                        Constructor<ECommerceParser> pCons = pClass.getConstructor();
                        eParser = pCons.newInstance();

                    } catch (Exception e) {
                        Timber.e(e);
                    }

                    if (eParser != null) {
                        resultList = eParser.parse(currentHtml);
                    }
                }

                // Adds only records not already held, compared by equals. For example, with 3 held
                // and 4 parsed, of which 2 are new, capturedDocument becomes 5.
                if (resultList != null && resultList.size() > 0) {
                    for (ETransaction model : resultList) {
                        if (!resultFinalList.contains(model)) {
                            capturedDocument++;
                            resultFinalList.add(model);
                        }
                    }

                    // Runs only when the parser returned records, so an empty parse shows no
                    // toast.
                    updateCaptureCount();
                }

                // Re-enabled on every path, so a failed parse doesn't lock the button.
                btnCapture.setEnabled(true);
                alertView.show(false);

            }
        }, 1000);
    }

    /**
     * Every distinct record captured so far; onDone returns it.
     */
    ArrayList<ETransaction> resultFinalList = new ArrayList<>();

    @OnClick(R.id.btn_done)
    protected void onDone() {
        // With no records, setResult is skipped and the activity just finishes.
        if (resultFinalList != null && resultFinalList.size() > 0) {
            // Reuses the launching intent as the result data.
            Intent intent = getIntent();
            intent.putParcelableArrayListExtra("EXTRA_ECOMMERCE_RESULT", resultFinalList);
            setResult(RESULT_OK, intent);
        }
        clearCacheAndFinish();
    }

    /**
     * Both callbacks hide the overlay and finish, so a failed clear still closes the screen.
     */
    private void clearCacheAndFinish() {
        alertView.show(true);

        SupportPresenter.clearWebViewData(this, new FenvonixCallback() {
            @Override
            public void onSuccess(Object object) {
                alertView.show(false);
                finish();
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                alertView.show(false);
                finish();
            }
        });
    }


    private void updateCaptureCount() {
        // The label gets the count in parentheses once any record is held.
        if (capturedDocument > 0) {
            btnCapture.setText(getString(R.string.action_capture) + " (" + capturedDocument + ")");
        } else {
            btnCapture.setText(getString(R.string.action_capture));
        }

        // The toast reports only the increase since the last update; for example, 3 then 5 gives
        // 2. If every parsed record was a duplicate, the empty-result toast shows.
        if (capturedDocument > prevCapturedDocument) {
            String message = String.format(getString(R.string.transaction_count), capturedDocument - prevCapturedDocument);
            Toast.makeText(ECommerceActivity.this, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ECommerceActivity.this, R.string.ecommerce_result_empty, Toast.LENGTH_SHORT).show();
        }

        // Remembered so the next toast counts from here.
        prevCapturedDocument = capturedDocument;
    }
}
