/*
 * Sends HTTP requests through HttpURLConnection, and every URL first passes through escape and
 * then open, which sets 15-second connect and read timeouts. The three posting methods and
 * postMultipart each build a byte body and a content type and hand them to send. send adds any
 * extra headers, writes the body, and returns the reply as text only for status 200, throwing
 * IOException for any other status. openStream and postMultipart catch IOException themselves, log
 * it and return null, while post, postForm and request let it reach the caller.
 */
package com.tornerio.utils;

import android.content.Context;

import com.farsunset.ichat.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP over HttpURLConnection: GET streams, form posts, raw posts and multipart uploads.
 */
public class HttpUtil {
    /**
     * Milliseconds, so 15 seconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Eagerly created shared instance; only openStream needs it, as the other public methods are
     * static.
     */
    private static final HttpUtil instance = new HttpUtil();

    public static HttpUtil getInstance() {
        return instance;
    }

    private static HttpURLConnection open(String url) throws IOException {
        // The URL is escaped before it is parsed, so a space in a query arrives as %20 instead of
        // failing.
        HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /**
     * The body of a GET, or null when the request fails or the status is not 200.
     */
    public InputStream openStream(String url) {
        try {
            HttpURLConnection conn = open(url);
            // Any status other than 200, even another 2xx such as 204, falls through to null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return conn.getInputStream();
            }
        } catch (IOException e) {
            AppLogger.error("HttpUtil", e.toString());
        }
        return null;
    }

    /**
     * Joins key=value pairs with '&' in the map's iteration order; a null map gives "" and a null
     * value is sent as an empty value, e.g. {a: "x y"} in UTF-8 gives "a=x+y".
     */
    private static String encodeForm(Map<String, String> params, String encoding) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encoding));
            }
        }
        return body.toString();
    }

    private static String send(String url, String contentType, byte[] body, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The content type is set before the extra headers, so a "Content-Type" entry in headers
        // replaces it.
        conn.setRequestProperty("Content-Type", contentType);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // The body has to be written before getResponseCode, because asking for the status is what
        // sends the request.
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        InputStream in = conn.getInputStream();
        try {
            // The finally block closes the reply stream even when reading it throws.
            return StringUtils.initVariableStream(in);
        } finally {
            in.close();
        }
    }

    public static String post(String url, Map<String, String> params, String encoding, Context context) throws IOException {
        return send(url, "application/x-www-form-urlencoded; charset=" + encoding,
                encodeForm(params, encoding).getBytes(encoding), null);
    }

    public static String postForm(String url, Map<String, String> params, Map<String, String> headers) throws IOException {
        return send(url, "application/x-www-form-urlencoded; charset=UTF-8",
                encodeForm(params, "UTF-8").getBytes("UTF-8"), headers);
    }

    /**
     * Posts data as the raw body.
     */
    public static String request(String url, String data) throws IOException {
        // A null data string posts an empty body.
        return send(url, "text/plain; charset=UTF-8", data == null ? new byte[0] : data.getBytes("UTF-8"), null);
    }

    /**
     * A multipart/form-data upload of the fields and of the files named by path; null when it fails.
     */
    public static String postMultipart(String url, Map<String, String> params, Map<String, String> files) {
        // The boundary is "----" followed by the current millisecond clock, and it must match the
        // one named in the content type below.
        String boundary = "----" + System.currentTimeMillis();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each field part is a boundary line, a Content-Disposition naming the field,
                    // a blank line, the value as text and a closing CRLF.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, String> entry : files.entrySet()) {
                    // The files map goes from field name to file path, and the part's filename is
                    // only the last segment of the path.
                    File file = new File(entry.getValue());
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes("UTF-8"));
                    // The file is copied in 4096-byte chunks into the in-memory buffer, so the
                    // whole body sits in memory before sending; a missing file throws an
                    // IOException that the catch below turns into null.
                    FileInputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The boundary followed by "--" closes the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            return send(url, "multipart/form-data; boundary=" + boundary, bytes.toByteArray(), null);
        } catch (IOException e) {
            AppLogger.error("HttpUtil", e.toString());
            return null;
        }
    }

    /** Percent-encodes what a URL can't carry as it is (spaces, non-ASCII text), as Android's HTTP stack does. */
    private static String escape(String url) {
        StringBuilder out = new StringBuilder();
        // Each UTF-8 byte of 0x80 or above (negative as a Java byte) and each space becomes %XX in
        // upper-case hex, and all other bytes are kept as they are, e.g. "a b" becomes "a%20b" and
        // "é" (C3 A9) becomes "%C3%A9".
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            out.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        return out.toString();
    }
}
