/*
 * Builds OkHttp requests from a path, parameters and a session id, runs them on one shared client,
 * and routes each reply to the ViewGetData callback that matches the public method called. Each
 * public method builds its Request in get, post or multipart, which report a bad URL through
 * error() straight away. The request then goes to enqueue, which reads the body as text and
 * chooses between the reply, loginError() and error(). downloadBitmapByGet handles its own
 * response because it needs the raw bytes for decoding. viewGetData may be null, and then every
 * outcome is dropped without any callback.
 */
package com.example.Assistant.httpconn

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.example.Assistant.ViewGetData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 网络请求，结果回调到 ViewGetData。
 *
 * Each method sends its reply to one callback:
 * requestByGet → getData, requestInfoByGet → data, requestByGetInfo → datainfo,
 * downloadBitmapByGet → getCode(Bitmap), requestDataByPost / requestDataByPostInfo → info,
 * requestByPost → getInfo, requestDataByPostAndUpImage → datainfo (multipart),
 * requestDataByPostAndUpImage1 → info (multipart),
 * requestDaByPost → getDataInfo, requestDByPost → dataInfo, requestDatByPost → getDaInfo.
 *
 * GET params are a query string ("a=1&&b=2"); the session id goes out as the WEBSID query
 * parameter (GET) or form field (POST) and as a "Cookie: WEBSID=..." header. The three register
 * posts (requestDaByPost, requestDByPost, requestDatByPost) carry no session.
 *
 * Requests run asynchronously and the callbacks run on OkHttp's worker thread, as the callers
 * expect: they post UI work through their own Handler or runOnUiThread, and some call
 * Looper.prepare() inside a callback, which only works off the main thread.
 * A transport failure, or a reply that is not JSON with an error status, calls error(). A reply
 * that is not JSON with status 2xx/401/403 means the server refused the session: loginError()
 * when session checking is on (the default; the register screens pass false), error() otherwise.
 */
class HttpUtils @JvmOverloads constructor(
        private val context: Context?,
        private val viewGetData: ViewGetData?,
        private val checkLogin: Boolean = true
) {

    fun requestByGet(path: String?, params: String?, webSID: String?) {
        get(path, params, webSID) { viewGetData?.getData(it) }
    }

    fun requestInfoByGet(path: String?, params: String?, webSID: String?) {
        get(path, params, webSID) { viewGetData?.data(it) }
    }

    fun requestByGetInfo(path: String?, params: String?, webSID: String?) {
        get(path, params, webSID) { viewGetData?.datainfo(it) }
    }

    /**
     * GET 一张图片，解码后回调 getCode(Bitmap)
     */
    fun downloadBitmapByGet(path: String?, webSID: String?) {
        // withQuery throws IllegalArgumentException for a null path, and OkHttp's url(String)
        // throws the same for a malformed one, so both end in error() without any network call.
        val request = try {
            Request.Builder().url(withQuery(path, null, webSID)).header("Cookie", "$WEBSID=${webSID ?: ""}").get().build()
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "downloadBitmapByGet: $e")
            viewGetData?.error()
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "${request.url()}: $e")
                viewGetData?.error()
            }

            override fun onResponse(call: Call, response: Response) {
                // response.use closes the body even when reading throws; a missing body yields an
                // empty array.
                val (type, bytes) = try {
                    response.use {
                        val body = it.body()
                        Pair(body?.contentType(), body?.bytes() ?: ByteArray(0))
                    }
                } catch (e: IOException) {
                    Log.e(TAG, "${request.url()}: $e")
                    viewGetData?.error()
                    return
                }
                // An image content type skips text decoding; text is then "", which isJson treats
                // as not JSON.
                val text = if (type?.type() == "image") "" else String(bytes, Charsets.UTF_8)
                // Examples: 200 with image/png goes to getCode. 200 with text/html fails the first
                // branch, then is not JSON and answered, so loginError(). A 500 image reply fails
                // the success test and is not answered, so error(). 200 with a JSON body fails
                // both, so error(). With no content type at all, a non-JSON 2xx body is decoded,
                // and decode may pass null to getCode.
                when {
                    // 图片（或其他非文本内容）
                    response.isSuccessful && type?.type() != "text" && !isJson(text) ->
                        viewGetData?.getCode(decode(bytes))
                    // 网页等非 JSON 文本：会话被拒绝
                    !isJson(text) && answered(response) && checkLogin -> viewGetData?.loginError()
                    else -> {
                        Log.e(TAG, "${request.url()} -> HTTP ${response.code()}: not an image")
                        viewGetData?.error()
                    }
                }
            }
        })
    }

    fun requestDataByPost(path: String?, params: Map<String, String?>?, webSID: String?) {
        post(path, params, webSID, true) { viewGetData?.info(it) }
    }

    /**
     * Identical to requestDataByPost: the same form, session and info callback.
     */
    fun requestDataByPostInfo(path: String?, params: Map<String, String?>?, webSID: String?) {
        post(path, params, webSID, true) { viewGetData?.info(it) }
    }

    fun requestByPost(path: String?, params: Map<String, String?>?, webSID: String?) {
        post(path, params, webSID, true) { viewGetData?.getInfo(it) }
    }

    /**
     * multipart 表单：params 为文本字段，imageList 中的文件都以 fileKey 为字段名（为空时用 "file"）
     */
    fun requestDataByPostAndUpImage(path: String?, params: Map<String, String?>?, fileKey: String?, imageList: List<String?>?, webSID: String?) {
        multipart(path, params, fileKey, imageList, webSID) { viewGetData?.datainfo(it) }
    }

    /**
     * 同 requestDataByPostAndUpImage，结果回调 info（如上传银行卡照片识别）
     */
    fun requestDataByPostAndUpImage1(path: String?, params: Map<String, String?>?, fileKey: String?, imageList: List<String?>?, webSID: String?) {
        multipart(path, params, fileKey, imageList, webSID) { viewGetData?.info(it) }
    }

    private fun multipart(path: String?, params: Map<String, String?>?, fileKey: String?, imageList: List<String?>?, webSID: String?, reply: (String) -> Unit) {
        val request = try {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Null values become empty fields instead of being dropped.
            params?.forEach { (key, value) -> builder.addFormDataPart(key, value ?: "") }
            // A WEBSID entry in params is sent as given; otherwise the session is added, so the
            // field appears once.
            if (params?.containsKey(WEBSID) != true) {
                builder.addFormDataPart(WEBSID, webSID ?: "")
            }
            // All files share this one field name, e.g. three images give three parts named
            // "file".
            val key = if (fileKey.isNullOrEmpty()) "file" else fileKey
            // Null entries and paths that are not existing regular files are skipped without
            // notice, so a request can go out with no file part at all.
            imageList?.filterNotNull()?.map { File(it) }?.filter { it.isFile }?.forEach {
                // Each part's filename is the file's own name, and its content type comes from the
                // extension through mediaTypeOf.
                builder.addFormDataPart(key, it.name, RequestBody.create(mediaTypeOf(it), it))
            }
            // trimUrl throws for a null path, which is caught below in the same way as a malformed
            // URL.
            Request.Builder().url(trimUrl(path))
                    .header("Cookie", "$WEBSID=${webSID ?: ""}")
                    .post(builder.build())
                    .build()
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "multipart $path: $e")
            viewGetData?.error()
            return
        }
        enqueue(request, reply)
    }

    fun requestDaByPost(path: String?, params: Map<String, String?>?) {
        // withSession is false, so there is no WEBSID field and no Cookie header; a WEBSID key
        // inside params is still sent as given.
        post(path, params, null, false) { viewGetData?.getDataInfo(it) }
    }

    fun requestDByPost(path: String?, params: Map<String, String?>?) {
        post(path, params, null, false) { viewGetData?.dataInfo(it) }
    }

    fun requestDatByPost(path: String?, params: Map<String, String?>?) {
        post(path, params, null, false) { viewGetData?.getDaInfo(it) }
    }

    private fun get(path: String?, params: String?, webSID: String?, reply: (String) -> Unit) {
        val request = try {
            // A null webSID still sends WEBSID with an empty value, both in the query and in the
            // Cookie header.
            Request.Builder().url(withQuery(path, params, webSID))
                    .header("Cookie", "$WEBSID=${webSID ?: ""}")
                    .get()
                    .build()
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "GET $path: $e")
            viewGetData?.error()
            return
        }
        enqueue(request, reply)
    }

    private fun post(path: String?, params: Map<String, String?>?, webSID: String?, withSession: Boolean, reply: (String) -> Unit) {
        val request = try {
            val form = FormBody.Builder()
            // Fields follow the map's iteration order; null values become empty strings.
            params?.forEach { (key, value) -> form.add(key, value ?: "") }
            val builder = Request.Builder().url(trimUrl(path))
            if (withSession) {
                if (params?.containsKey(WEBSID) != true) {
                    form.add(WEBSID, webSID ?: "")
                }
                builder.header("Cookie", "$WEBSID=${webSID ?: ""}")
            }
            builder.post(form.build()).build()
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "POST $path: $e")
            viewGetData?.error()
            return
        }
        enqueue(request, reply)
    }

    private fun enqueue(request: Request, reply: (String) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "${request.url()}: $e")
                viewGetData?.error()
            }

            override fun onResponse(call: Call, response: Response) {
                // string() reads the whole body as text; use closes the response whether or not
                // reading succeeds.
                val text = try {
                    response.use { it.body()?.string() ?: "" }
                } catch (e: IOException) {
                    Log.e(TAG, "${request.url()}: $e")
                    viewGetData?.error()
                    return
                }
                when {
                    // Any JSON object or array counts as a reply whatever the HTTP status, so a
                    // 500 with a JSON error body still reaches reply.
                    isJson(text) -> reply(text)
                    // Example: a 200 reply carrying an HTML page goes to loginError(); the same
                    // reply with checkLogin false, or a 500 HTML page, goes to error().
                    answered(response) && checkLogin -> viewGetData?.loginError()
                    else -> {
                        Log.e(TAG, "${request.url()} -> HTTP ${response.code()}: not JSON")
                        viewGetData?.error()
                    }
                }
            }
        })
    }

    companion object {
        private const val TAG = "HttpUtils"
        private const val WEBSID = "WEBSID"

        /**
         * One client is shared by every HttpUtils instance and created on first use; Kotlin's lazy
         * is synchronized by default, so concurrent first calls still build only one client.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
        }

        /**
         * Only surrounding whitespace is removed; any other malformed URL is left for OkHttp's
         * url() to reject.
         */
        private fun trimUrl(path: String?): String = path?.trim() ?: throw IllegalArgumentException("url is null")

        /**
         * url + "?" (or "&" when it already has a query) + params + "&WEBSID=" + webSID
         */
        private fun withQuery(path: String?, params: String?, webSID: String?): String {
            // Example: path "a", params "?x=1&&y=2" and webSID "s" give "a?x=1&&y=2&WEBSID=s";
            // with path "a?k=v" the separator is "&" instead.
            val url = trimUrl(path)
            val query = StringBuilder()
            if (!params.isNullOrEmpty()) {
                // Leading ? and & are stripped so the separator chosen below is not doubled.
                query.append(params.trimStart('?', '&'))
                // The test uses the untrimmed params, so params of just "&" trims to empty and
                // adds nothing, leaving only WEBSID=….
                if (!params.endsWith("&")) {
                    query.append('&')
                }
            }
            // WEBSID is appended after the params even when they already contain a WEBSID pair.
            query.append(WEBSID).append('=').append(webSID ?: "")
            val separator = when {
                !url.contains('?') -> "?"
                // A URL that already ends in ? or & gets no extra separator, e.g. "a?" followed by
                // the query.
                url.endsWith("?") || url.endsWith("&") -> ""
                else -> "&"
            }
            return url + separator + query
        }

        // A 2xx reply or a refused session (401/403); with a body that is not JSON it means the session was refused
        private fun answered(response: Response): Boolean =
                response.isSuccessful || response.code() == 401 || response.code() == 403

        private fun isJson(text: String?): Boolean {
            // A blank body is never JSON, so an empty 2xx reply goes to loginError() when
            // checkLogin is on.
            if (text.isNullOrBlank()) {
                return false
            }
            return try {
                // fastjson also parses bare values such as 123 or a quoted string, so only an
                // object or an array counts as JSON here.
                val value = JSON.parse(text.trim())
                value is JSONObject || value is JSONArray
            } catch (e: Exception) {
                // Any parse exception means not JSON, not only syntax errors.
                false
            }
        }

        //解码失败（不是图片）时为 null
        private fun decode(bytes: ByteArray): Bitmap? = try {
            // decodeByteArray returns null for bytes it cannot decode, an empty array included;
            // the catch handles decoder exceptions as well.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: RuntimeException) {
            Log.e(TAG, "decode: $e")
            null
        }

        private fun mediaTypeOf(file: File): MediaType? {
            // Kotlin's lowercase() uses the invariant locale, so "PHOTO.JPG" maps to image/jpeg.
            val name = file.name.lowercase()
            return when {
                name.endsWith(".png") -> MediaType.parse("image/png")
                name.endsWith(".jpg") || name.endsWith(".jpeg") -> MediaType.parse("image/jpeg")
                else -> MediaType.parse("application/octet-stream")
            }
        }
    }
}
