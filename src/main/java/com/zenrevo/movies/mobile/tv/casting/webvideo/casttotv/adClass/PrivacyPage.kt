/*
 * Shows the bundled privacy page in a dialog and keeps a flag recording that the page was shown.
 * onPrivacyMPClick builds the dialog and loads index.html from the app's assets into a WebView.
 * LocalContentWebViewClient serves the WebView's requests through a WebViewAssetLoader. The
 * dialog's bottom row is revealed once the page is scrolled near its end. The companion object
 * reads and writes the flag in its own SharedPreferences file, and only the close button with from
 * equal to "splash" sets it.
 */
package com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.adClass

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat
import com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv.R

class PrivacyPage {

    /**
     * Hands every request to the asset loader. URLs on its domain under /assets/ or /res/ are
     * answered from app assets or resources. For any other URL the loader returns null, and the
     * WebView then fetches it normally.
     */
    private class LocalContentWebViewClient(private val assetLoader: WebViewAssetLoader) :
        WebViewClientCompat() {

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            return assetLoader.shouldInterceptRequest(request.url)
        }

        /**
         * Older callback that takes a raw URL string; it is parsed and routed through the same
         * loader.
         */
        @Suppress("deprecation") // to support API < 21
        override fun shouldInterceptRequest(
            view: WebView,
            url: String
        ): WebResourceResponse? {
            return assetLoader.shouldInterceptRequest(Uri.parse(url))
        }

    }

    companion object {
        private const val PRIVACY_SHOW_PREF_NAME = "PRIVACY_SHOW_PREF"
        private const val SHOWN = "SHOWN"
        /**
         * Returns false until setPrivacyShown has stored a value, since false is the default.
         */
        fun isPrivacyShown(context: Context): Boolean {
            val sharedpreferences = context.getSharedPreferences(PRIVACY_SHOW_PREF_NAME, Context.MODE_PRIVATE)
            return sharedpreferences.getBoolean(SHOWN, false)
        }

        /**
         * enable is non-null asserted, so passing null throws a NullPointerException. apply writes
         * to disk asynchronously, but later reads see the value at once.
         */
        fun setPrivacyShown(context: Context, enable: Boolean?) {
            val sharedpreferences = context.getSharedPreferences(PRIVACY_SHOW_PREF_NAME, Context.MODE_PRIVATE)
            val editor = sharedpreferences.edit()
            editor.putBoolean(SHOWN, enable!!)
            editor.apply()
        }
    }
fun onPrivacyMPClick(context: Activity, from: String) {
    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)
    dialog.setContentView(R.layout.dialog_miraprivacy)
    val checkBox = dialog.findViewById<CheckBox>(R.id.checkedbox)
    val yesbtn = dialog.findViewById<TextView>(R.id.yesbtn)
    val bottomRow = dialog.findViewById<RelativeLayout>(R.id.rlp)
    // The layout's checkbox is hidden and the button relabelled, so here the dialog is only a
    // viewer with a close button.
    yesbtn.text = "CLOSE"
    checkBox.isVisible = false
    // This later call overrides setCancelable(false) above, so the back key can cancel the dialog.
    dialog.setCancelable(true)

    val myWebView = dialog.findViewById<WebView>(R.id.webview)
    myWebView.settings.builtInZoomControls = false
// User will no longer be able to access the device file system through this WebView.
    myWebView.settings.allowFileAccess = false
// User will no longer be able to access the device content provider through this WebView.
    myWebView.settings.allowContentAccess = false
    myWebView.isHorizontalScrollBarEnabled=false
    myWebView.settings.javaScriptEnabled = true


    // The URL below resolves on the loader's default appassets.androidplatform.net domain, where
    // /assets/index.html maps to index.html in the app's assets folder.
    val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/",
            WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/res/",
            WebViewAssetLoader.ResourcesPathHandler(context))
        .build()
    myWebView.webViewClient = LocalContentWebViewClient(assetLoader)

    /**
     * Load the file from path: appassets.androidplatform.net/assets/index.html
     */
    myWebView.loadUrl("https://appassets.androidplatform.net/assets/index.html")

   myWebView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
       val scale = context.resources.displayMetrics.density
       val myWebViewContentHeightPx = myWebView.contentHeight * scale
       val offset = 50
       if (myWebViewContentHeightPx.toDouble() - myWebView.height - offset <= myWebView.scrollY) {
           // Bottom of webView reached
           bottomRow.setVisibility(View.VISIBLE)
       }
            })


    yesbtn.setOnClickListener {
        // Only the splash caller records the flag; other callers just close the dialog.
        if (from == "splash") {
                dialog.dismiss()
                PrivacyPage.setPrivacyShown(context, true)
                dialog.dismiss()
          } else {
            dialog.dismiss()
            }
    }


    // Back steps one page through WebView history per press. With no history, the key reaches
    // the cancelable dialog.
    myWebView.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && myWebView.canGoBack()) {
            myWebView.goBack()
            return@OnKeyListener true
        }
        false
    })

    // window is non-null asserted. The window wraps its content, has a white background and no
    // dimming behind it, all set before show.
    val window = dialog.window!!
    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    dialog.show()
    }
}
