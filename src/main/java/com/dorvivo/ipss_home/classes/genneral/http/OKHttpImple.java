/*
 * Turns a Parameter into an OkHttp request and queues it on one shared client. GET puts the body
 * parameters in the query, other methods send them as a form, and UPLOAD or the executeUploadFile
 * methods send a multipart form that can carry files. send adds the headers and calls onBefore on
 * the caller's thread. OkHttp's callback then turns the reply into a ResponseBean, an ErrorBean or
 * null, and deliver posts that result to the main looper.
 */
package com.dorvivo.ipss_home.classes.genneral.http;

import android.os.Handler;
import android.os.Looper;

import com.cn.org.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.org.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.org.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.org.cyberwayframework2_0.classes.http.bean.Parameter;
import com.dorvivo.ipss_home.classes.genneral.base.IPresenter;
import com.dorvivo.ipss_home.classes.genneral.filter.MJFilter;
import com.dorvivo.ipss_home.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a Parameter's request to AppConfig.baseURL with OkHttp and reports to its presenter on the
 * main thread: onBefore at once, then onCall, onFalue or showEmptyView as its filters read the
 * reply, then onAfter.
 */
public class OKHttpImple {

    /**
     * One instance, so every request shares one OkHttpClient and its connections and threads.
     */
    private static final OKHttpImple INSTANCE = new OKHttpImple();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so presenter callbacks for a reply run on the UI thread, whichever
     * OkHttp thread got the reply.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OKHttpImple getInstance() {
        return INSTANCE;
    }

    public void execute(Parameter parameter) {
        if (parameter.getMethod() == AppBaseConfig.Method.UPLOAD) {
            // An UPLOAD parameter sent through execute has no files, so it goes out as a multipart
            // form of its fields alone.
            executeUploadFile(Collections.<String>emptyList(), Collections.<String>emptyList(),
                    Collections.<List<File>>emptyList(), parameter);
            return;
        }
        Request.Builder builder = new Request.Builder();
        if (parameter.getMethod() == AppBaseConfig.Method.GET) {
            // HttpUrl.get throws IllegalArgumentException for a url it cannot parse. That throw
            // happens on the caller's thread, before onBefore, so the presenter hears nothing.
            HttpUrl.Builder url = HttpUrl.get(url(parameter)).newBuilder();
            for (String[] field : parameter.getBodyParameters()) {
                url.addQueryParameter(field[0], field[1]);
            }
            builder.url(url.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : parameter.getBodyParameters()) {
                // A null value is sent as an empty field, because the form builder needs a value.
                form.add(field[0], field[1] == null ? "" : field[1]);
            }
            builder.url(url(parameter)).post(form.build());
        }
        send(builder, parameter);
    }

    /** A multipart request: the form fields, then one part per file named by its key. */
    public void executeUploadFile(String key, String type, List<File> files, Parameter parameter) {
        // One group: every file goes under the same key, with the same type suffix.
        executeUploadFile(Collections.singletonList(key), Collections.singletonList(type),
                Collections.singletonList(files), parameter);
    }

    /** Index i of keys, types and files describes the same group of parts. */
    public void executeUploadFile(List<String> keys, List<String> types, List<List<File>> files,
                                  Parameter parameter) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : parameter.getBodyParameters()) {
            body.addFormDataPart(field[0], field[1] == null ? "" : field[1]);
        }
        for (int i = 0; i < keys.size(); i++) {
            // keys sets the loop's length, so types and files need at least as many entries. A
            // null file list skips its group.
            if (files.get(i) == null) {
                continue;
            }
            for (File file : files.get(i)) {
                // The type is added as a suffix unless the name already ends with it. For example,
                // "a.jpg" with ".jpg" stays "a.jpg", while "a" becomes "a.jpg".
                String name = file.getName().endsWith(types.get(i)) ? file.getName() : file.getName() + types.get(i);
                body.addFormDataPart(keys.get(i), name,
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        send(new Request.Builder().url(url(parameter)).post(body.build()), parameter);
    }

    private static String url(Parameter parameter) {
        String url = parameter.getUrl();
        // Any url that starts with "http", so https too, is used as it is. A path such as "/x"
        // becomes AppConfig.baseURL + "/x".
        return url.startsWith("http") ? url : AppConfig.baseURL + url;
    }

    private void send(Request.Builder builder, final Parameter parameter) {
        for (Map.Entry<String, String> header : parameter.getHeadParameters().entrySet()) {
            // header replaces any value already set under that name rather than adding a second
            // one.
            builder.header(header.getKey(), header.getValue());
        }
        final IPresenter callback = (IPresenter) parameter.getCallback();
        final int id = parameter.getId();
        // onBefore runs before the call is queued, so a presenter's loading state is in place
        // before any reply can be delivered.
        callback.onBefore(id);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed connection, a timeout or a cancelled call all end here. Each becomes a
                // CODE_NO_REPLY error with a fixed message, reported through onFalue.
                deliver(callback, id, new ErrorBean(MJFilter.CODE_NO_REPLY, "网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on OkHttp's thread, and string() also closes it.
                String body = response.body() == null ? "" : response.body().string();
                // A status outside 2xx becomes an ErrorBean whose code is the HTTP status, 500 for
                // example. The filters never see its body.
                Object result = response.isSuccessful()
                        ? filter(parameter, body)
                        : new ErrorBean(response.code(), "服务器繁忙，请稍后重试");
                deliver(callback, id, result);
            }
        });
    }

    /** Runs the request's filters in turn; with none, the reply text arrives as it is. */
    private static Object filter(Parameter parameter, String body) {
        Object result = new ResponseBean<>(parameter.getId(), body);
        // Only MJFilter is recognised, and other filter classes are passed over. Each MJFilter run
        // reads the raw body, not the previous result, so with several the last one wins.
        for (Class<?> filter : parameter.getFilters()) {
            if (filter == MJFilter.class) {
                // When MJFilter finds no payload it gives null, which deliver sends to
                // showEmptyView.
                result = new MJFilter().filter(parameter.getId(), parameter.getResponseClass(), body);
            }
        }
        return result;
    }

    private void deliver(final IPresenter callback, final int id, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The finally makes onAfter follow even when the presenter's callback throws, so
                // it can always undo what onBefore set up. The exception still goes on, on the
                // main thread.
                try {
                    if (result instanceof ResponseBean) {
                        callback.onCall((ResponseBean<?>) result);
                    } else if (result instanceof ErrorBean) {
                        callback.onFalue(id, (ErrorBean) result);
                    } else {
                        // null: the filter found an empty payload or a blank reply.
                        callback.showEmptyView(id);
                    }
                } finally {
                    callback.onAfter(id);
                }
            }
        });
    }
}
