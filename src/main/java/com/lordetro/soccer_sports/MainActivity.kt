/*
 * Decides at startup whether the WebView shows the bundled game page or a landing page chosen by a
 * backend, based on how the app was opened. onCreate sets up the WebView and a blocking spinner,
 * then checks connectivity. It takes a referrer from the launching intent or from a Facebook
 * deferred app link, and sends it with device details through RestClient. The reply's operations
 * pick the page, and any other outcome loads the game. The reply is also saved as JSON in the
 * "MY_DATA" preferences, and getDeviceInfo reads its token back on the next request, so the two
 * methods share that stored state.
 */
package com.lordetro.soccer_sports

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.webkit.WebViewClient

import com.lordetro.soccer_sports.api.RestClient
import com.lordetro.soccer_sports.api.dto.DeviceInfo
import com.lordetro.soccer_sports.api.dto.DeviceInfoResult
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.gson.Gson

import java.util.Locale

import kotlinx.android.synthetic.main.activity_main.*

import retrofit2.Call
import retrofit2.Response

class MainActivity : AppCompatActivity() {

    /**
     * Created in onCreate before any path that logs, so every REDIRECT_SOCCER or REDIRECT_LANDING
     * event goes through this instance.
     */
    lateinit var logger: AppEventsLogger
    /**
     * The spinner doubles as a flag: while it is still showing, no page has been chosen yet, and
     * the check after the operations loop relies on that.
     */
    lateinit var progressDialog: ProgressDialog

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        logger = AppEventsLogger.newLogger(this)
        web.webViewClient = WebViewClient()
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true

        // Same preferences file and "data" key that getDeviceInfo reads, so a reply stored here
        // supplies the token for the next launch's request.
        var sp = getSharedPreferences("MY_DATA", Context.MODE_PRIVATE)
        val client =
            RestClient.Builder.build()

        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.common_loading_content))
        progressDialog.setCancelable(false)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.show()


        // Without a network there is no link data or backend reply to wait for, so loadGame shows
        // the game at once.
        if (isOnline()){
            AppLinkData.fetchDeferredAppLinkData(this
            ) { data ->
                if(intent.dataString.isNullOrEmpty()&& data==null){
                    Log.e("123","Just opening. Loading game ...")
                    runOnUiThread{
                        progressDialog.dismiss()
                        logger.logEvent("REDIRECT_SOCCER")
                        web.loadUrl(URL_GAME)
                    }
                }else{
                    Log.e("123","Processing an incoming link...")
                    var ref: String
                    if (intent != null ) {
                        if (intent.dataString.isNullOrEmpty()) {
                            ref = data!!.targetUri.toString()
                        }else{
                            ref = intent.dataString!!.split("?")[0]
                        }
                    }else{
                        ref = data!!.targetUri.toString()
                    }

                    if (ref.isEmpty()){

                    }else{

                        val deviceInfo = getDeviceInfo()
                        deviceInfo.ref = ref
                        // The request runs asynchronously, and the spinner stays up until one of
                        // the callbacks below picks a page.
                        client.sendDeviceInfo(deviceInfo).enqueue(object:
                            retrofit2.Callback<DeviceInfoResult> {
                            override fun onResponse(
                                call: Call<DeviceInfoResult>,
                                response: Response<DeviceInfoResult>
                            ) {
                                if(response.isSuccessful){


                                    val result = response.body()
                                    val json = Gson().toJson(result)
                                    // The whole reply is stored before it is checked, so even a
                                    // reply with no operations replaces the saved token.
                                    sp.edit().putString("data", json).apply()
                                    // A missing body, a null list or an empty list all lead to the
                                    // game.
                                    if (result==null || result.operationList==null || result.operationList.size<=0) {
                                        Log.e("123","No operations or the device info is null. Loading game ...")
                                        runOnUiThread{
                                            progressDialog.dismiss()
                                            logger.logEvent("REDIRECT_SOCCER")
                                            web.loadUrl(URL_GAME)
                                        }

                                    } else {
                                        val operations = result.operationList

                                        // Only the GOTO_LANDING code has any effect; other codes
                                        // are just logged. If several GOTO_LANDING entries carry
                                        // URLs, each one loads in turn.
                                        for (op in operations) {

                                            Log.e("123","Operation code: "+op.code)
                                            when (op.code) {
                                                "GOTO_LANDING" -> {
                                                    Log.e("123","Code: GOTO_LANDING")
                                                    runOnUiThread {
                                                        if (!op.attributes.isNullOrEmpty()) {
                                                            // The landing URL follows "url=" in the attributes
                                                            var url = op.attributes
                                                                .substring(op.attributes.indexOf("url=") + 4, op.attributes.length)

                                                            Log.e("123","Attributes are not empty")
                                                            if (url.length <= 0) return@runOnUiThread
                                                            progressDialog.dismiss()
                                                            Log.e("123", "THE URL (parsed): $url")
                                                            val params: Bundle = Bundle()
                                                            params.putString("url",url)
                                                            logger.logEvent("REDIRECT_LANDING",params)
                                                            web.loadUrl(url)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Posted after the landing blocks, so it runs after them
                                        // and only loads the game when none of them dismissed the
                                        // spinner.
                                        runOnUiThread {
                                            if (progressDialog.isShowing) loadGame()
                                        }


                                    }
                                }else{
                                    Log.e("123","Response is not successful. Loading game ...")
                                    runOnUiThread{
                                        progressDialog.dismiss()
                                        logger.logEvent("REDIRECT_SOCCER")
                                        web.loadUrl(URL_GAME)
                                    }
                                }
                            }

                            // Network or conversion errors end on the game, the same as an
                            // unsuccessful status code.
                            override fun onFailure(
                                call: Call<DeviceInfoResult>,
                                t: Throwable
                            ) {
                                Log.e("123","Failure. Loading game ...")
                                 runOnUiThread{
                                progressDialog.dismiss()
                                logger.logEvent("REDIRECT_SOCCER")
                                web.loadUrl(URL_GAME)
                                }
                            }
                        })


                    }
                }

            }
        } else {
            loadGame()
        }
    }

    /**
     * The fallback used by the offline branch and the no-landing check, matching the inline
     * game-loading blocks elsewhere.
     */
    private fun loadGame() {
        progressDialog.dismiss()
        logger.logEvent("REDIRECT_SOCCER")
        web.loadUrl(URL_GAME)
    }

    /**
     * Builds the request body from build and locale values. The token comes from the last stored
     * reply, and an empty token is sent when there is none or it has no token.
     */
    fun getDeviceInfo(): DeviceInfo {
        val sp: SharedPreferences = getSharedPreferences("MY_DATA", Context.MODE_PRIVATE)
        val savedResult: DeviceInfoResult? = Gson().fromJson(sp.getString("data", ""), DeviceInfoResult::class.java)

        val devInfo = DeviceInfo()
            devInfo.setPlatform("Android")
            devInfo.setPlatformVersion(Build.VERSION.SDK_INT.toString())
            devInfo.setToken(savedResult?.token ?: "")
            devInfo.setKey("YOUR_PROJECT_KEY")
            val currentLocal: Locale = getCurrentLocale(this)
            devInfo.setCountryCode(currentLocal.country)
            devInfo.setLang(currentLocal.language)
            devInfo.setUid(null)
            devInfo.setDeviceName(null)
            devInfo.setDevice(Build.MANUFACTURER)
            devInfo.setModelName(Build.MODEL)
            devInfo.setIndustrialName(Build.DEVICE)


        return devInfo

    }

    /**
     * From API 24 on, the configuration holds a locale list and the first entry is the primary
     * one; older versions expose a single locale field.
     */
    private fun getCurrentLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales.get(
            0
        ) else context.resources.configuration.locale
    }

    /**
     * Counts a network that is still connecting as online, so a slow connection still tries the
     * link and backend path.
     */
    private fun isOnline(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        return netInfo != null && netInfo.isConnectedOrConnecting
    }

    companion object {
        private const val URL_GAME = "https://game-portal.example/game"
    }
}
