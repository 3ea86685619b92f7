/*
 * Sends the SDK's HTTP requests off the main thread with HttpURLConnection and hands the answer to
 * a MainThreadCallback: a 2xx answer to postSuccess with its body, another status to postError with
 * that status, and a failure to connect or read to postError with code 0. The timeout is in
 * seconds; post sends the body as a form body.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.async.MainThreadCallback;

public class HttpClient {

    /**
     * The body is written only for POST, so a GET sends none whatever is passed; its parameters
     * must be in the URL.
     */
    public static void get(String url, String body, int timeout, MainThreadCallback callback) {
        request("GET", url, body, timeout, callback);
    }

    public static void post(String url, String body, int timeout, MainThreadCallback callback) {
        request("POST", url, body, timeout, callback);
    }

    /**
     * 发送请求，不关心返回结果
     */
    public static void send(String url, String body) {
        // With no callback the answer is still read and then dropped, and failures go unreported;
        // the timeout is 30 seconds.
        request("POST", url, body, 30, null);
    }

    private static void request(final String method, final String url, final String body, final int timeout,
                                final MainThreadCallback callback) {
        // Each request gets its own new thread, so requests run side by side and their callbacks
        // can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    // Seconds become milliseconds, and the limit holds for connecting and for
                    // reading separately; 0 means waiting without limit.
                    connection.setConnectTimeout(timeout * 1000);
                    connection.setReadTimeout(timeout * 1000);
                    if (method.equals("POST")) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    boolean ok = status >= 200 && status < 300;
                    // A non-2xx answer is read from the error stream, which can be null; read then
                    // gives "".
                    String text = read(ok ? connection.getInputStream() : connection.getErrorStream());
                    if (callback == null) {
                        return;
                    }
                    if (ok) {
                        callback.postSuccess(text);
                    } else {
                        // An empty error body is replaced by the status line's message, such as
                        // "Not Found" for 404.
                        callback.postError(status, text.isEmpty() ? connection.getResponseMessage() : text);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Code 0 marks a failure with no HTTP status; e.toString carries the
                        // exception's class and message.
                        callback.postError(0, e.toString());
                    }
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The stream is closed only after a full read, and the bytes are decoded as UTF-8.
        return out.toString("UTF-8");
    }
}
