/*
 * A caller builds one with the parameter map, may call setLoaderConfig to get a loading dialog,
 * sets the listener and then calls execute. execute shows the dialog on the calling thread, runs
 * post on a new thread, and passes the result to a main-looper Handler that closes the dialog
 * before it calls the listener. The listener field is read when the reply arrives, not at execute
 * time, so a listener set just after execute still gets the reply if it is set before the reply
 * lands.
 */
package com.general.files;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lornevan.driver.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the web service, whose address is the string resource web_service_url: the
 * parameters are POSTed form-encoded off the main thread, and the reply's body reaches the listener
 * on the main thread ("" when the request fails).
 */
public class ExecuteWebServerUrl {

    Context mContext;
    HashMap<String, String> parameters;
    /**
     * False unless setLoaderConfig sets it; when it is true, generalFunc must be set as well,
     * because execute asks it for the dialog's label.
     */
    boolean isLoaderShown;
    GeneralFunctions generalFunc;
    SetDataResponse setDataRes;

    public interface SetDataResponse {
        void setResponse(String responseString);
    }

    public ExecuteWebServerUrl(Context mContext, HashMap<String, String> parameters) {
        this.mContext = mContext;
        this.parameters = parameters;
    }

    /**
     * Replaces the context given to the constructor, and that context is then used both for the
     * dialog and for looking up the address.
     */
    public void setLoaderConfig(Context mContext, boolean isLoaderShown, GeneralFunctions generalFunc) {
        this.mContext = mContext;
        this.isLoaderShown = isLoaderShown;
        this.generalFunc = generalFunc;
    }

    public void setDataResponseListener(SetDataResponse setDataRes) {
        this.setDataRes = setDataRes;
    }

    public void execute() {
        // ProgressDialog.show builds a window, so with the loader on, execute has to be called on
        // the main thread with an activity context.
        final ProgressDialog loader = isLoaderShown
                ? ProgressDialog.show(mContext, "", generalFunc.retrieveLangLBl("", "LBL_LOADING_TXT"), true)
                : null;
        final String url = mContext.getString(R.string.web_service_url);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String responseString = post(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The loader closes before the listener runs, so a dialog the listener
                        // opens appears after the loader is gone.
                        if (loader != null) {
                            loader.dismiss();
                        }
                        if (setDataRes != null) {
                            setDataRes.setResponse(responseString);
                        }
                    }
                });
            }
        }).start();
    }

    String post(String url) {
        try {
            StringBuilder body = new StringBuilder();
            // Example: a map holding "a" to "x y" and "b" to "1&2" encodes as a=x+y&b=1%262, with
            // the pairs in the map's iteration order, which a HashMap does not fix.
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // getInputStream throws for an error status such as 404, so those replies also end in
            // the catch and come back as "".
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            AppFunctions.printLog("ExecuteWebServerUrl", "::" + e);
            return "";
        }
    }
}
