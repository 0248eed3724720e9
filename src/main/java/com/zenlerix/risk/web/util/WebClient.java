/*
 * Stateful HTTP client: one instance holds the server, port, method, credentials, extra headers
 * and parameters, and the cookies gathered from earlier responses, so successive requests share a
 * session. Every retrieveURL and retrieveURLContent overload ends in the four-argument
 * retrieveURL. That method puts the parameters in the query for GET or the body for POST, builds
 * the URL and sets the authorization, cookie and extra headers. It then copies the response body
 * to an output stream, stores Set-Cookie values and records the response headers, returning the
 * status code, or 500 when none could be read. Proxy settings go to JVM-wide system properties,
 * not to the connection.
 */
package com.zenlerix.risk.web.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebClient {

    /**
     * Cookie strings of the form name=value, with attributes stripped by addCookie. Each request
     * sends all of them and each response can add more, so they accumulate for the life of the
     * instance unless setCookies replaces the list.
     */
    private ArrayList cookies = new ArrayList();
    /**
     * Placed straight after the scheme in every URL, so it must be set before the first request.
     */
    private String serverName = "";
    /**
     * Compared case-sensitively with GET and POST: parameters go in the query only for GET and in
     * the body only for POST, so any other method sends none.
     */
    private String method = "GET";
    private String username = null;
    private String password = null;
    private String proxyUsername = null;
    private String proxyPassword = null;
    /**
     * Maps a parameter name to its value; a value may hold several comma-separated values, each
     * sent as its own name=value pair. Null sends no parameters, and addProperty needs this table
     * to be non-null.
     */
    private Properties additionalParameters = null;
    private Properties additionalHeaders = null;
    /**
     * Only false changes the connection; true leaves the JVM-wide HttpURLConnection default in
     * force, which main turns off.
     */
    private boolean followRedirects = true;
    /**
     * Replaced after each request that finishes without an exception; a failed request leaves the
     * previous response's headers here.
     */
    private Properties responseHeaders = null;
    private boolean useSSL = false;
    private boolean useProxyServer = false;
    private String proxyServer = null;
    private int proxyServerPort = 0;
    /**
     * When true, a Keep-Alive header is sent, and retrieveURL only flushes the caller's stream,
     * without closing it, and does not disconnect.
     */
    private boolean keepAlive = false;
    /**
     * A negative value puts no port in the URL, so the scheme's default port is used.
     */
    private int port = -1;
    private boolean logHeaders = false;

    public int retrieveURL(String urlString) {
        return retrieveURL(urlString, null);
    }

    public int retrieveURL(String urlString, String outputPage) {
        return retrieveURL(urlString, outputPage, useSSL);
    }

    public int retrieveURL(String urlString, String outputPage, boolean secure) {
        OutputStream outputStream = null;
        //Do not create a file if outputPage does not contain a File.separator
        if (outputPage == null || outputPage.indexOf(File.separator) <= -1) {
            //No op
        }
        else {
            // A file is written only when the path has a separator. For out/page.html on a system
            // whose separator is /, the directory out is created and the file replaced. A bare
            // page.html or null leaves the stream null, and the body is read and discarded.
            String dirName = outputPage.substring(0, outputPage.lastIndexOf(File.separator));
            File dirFile = new File(dirName);
            dirFile.mkdirs();
            File outputFile = new File(outputPage);
            try {
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                // Reached after any old copy was deleted; a false result, for example when that
                // delete failed, returns 500 through the catch below without sending the request.
                if (!outputFile.createNewFile()) {
                    throw new RuntimeException(new StringBuffer().append("Failed to create new file - ").append(outputPage).toString());
                }
                outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            }
            catch (Exception e) {
                // Nothing could be saved, so the request is not run and the failure code is returned.
                e.printStackTrace();
                return 500;
            }
        }
        int responseCode = retrieveURL(urlString, outputStream, secure);
        // With keep-alive the stream is only flushed there; the file opened here is closed here.
        if (outputStream != null && keepAlive) {
            try {
                outputStream.close();
            }
            catch (IOException e) {
            }
        }
        return responseCode;
    }

    public String retrieveURLContent(String urlString) {
        return retrieveURLContent(urlString, useSSL);
    }

    public String retrieveURLContent(String urlString, boolean secure) {
        return retrieveURLContent(urlString, secure, additionalParameters);
    }

    public String retrieveURLContent(String urlString, boolean secure, Properties addParameters) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        OutputStream outputStream = new BufferedOutputStream(byteArrayOutputStream);
        retrieveURL(urlString, outputStream, secure, addParameters);
        // The finally block of retrieveURL flushes the buffered wrapper, which moves the bytes
        // into the byte array before this conversion; toString decodes them with the platform
        // default charset.
        return byteArrayOutputStream.toString();
    }
    public int retrieveURL(String urlString, OutputStream outputStream, boolean secure) {
        return retrieveURL(urlString, outputStream, secure, additionalParameters);
    }
    /**
     * Order matters: every request property must be set before getOutputStream or getInputStream
     * opens the connection, because HttpURLConnection rejects them afterwards. Cookies from this
     * response are stored only after the body stream is obtained.
     */
    public int retrieveURL(String urlString, OutputStream outputStream, boolean secure, Properties addParameters) {
        // Returned unchanged if no response code can be read.
        int responseCode = 500;
        BufferedInputStream bis = null;
        HttpURLConnection urlConn = null;
        try {
            String parameterContents = "";
            if (addParameters != null) {
                StringBuffer parameterBuffer = new StringBuffer("");
                int parameterNo = 1;
                Enumeration eAP = addParameters.keys();
                while (eAP.hasMoreElements()) {
                    String propertyName = (String) eAP.nextElement();
                    if (parameterNo != 1) {
                        parameterBuffer.append("&");
                    }
                    // Each comma-separated part becomes its own pair, and the trailing ampersand
                    // is cut. If a with value 1,2 is enumerated before b with value x, the buffer
                    // becomes a=1&a=2 and then a=1&a=2&b=x.
                    StringTokenizer stringTokenizer = new StringTokenizer(addParameters.getProperty(propertyName, ""), ",");
                    while (stringTokenizer.hasMoreTokens()) {
                        parameterBuffer.append(propertyName);
                        parameterBuffer.append("=");
                        parameterBuffer.append(StringUtil.encodeURL(stringTokenizer.nextToken()));
                        parameterBuffer.append("&");
                    }
                    if (parameterBuffer.length() > 0) {
                        //Remove the last "&"
                        parameterBuffer.setLength(parameterBuffer.length() - 1);
                    }
                    parameterNo++;
                }
                parameterContents = parameterBuffer.toString();
            }
            // A GET carries the parameters in its query string.
            if (method.equals("GET") && !parameterContents.equals("")) {
                // Joins with & when the path already has a query: /p?x=1 plus a=1 gives
                // /p?x=1&a=1, while /p gives /p?a=1.
                urlString = urlString + (urlString.indexOf("?") < 0 ? "?" : "&") + parameterContents;
            }

            URL url = null;
            if (secure) {
                url = new URL(new StringBuffer()
                    .append("https://")
                    .append(serverName)
                    .append(port < 0 ? "" : new StringBuffer().append(":").append(port).toString())
                    .append(urlString)
                    .toString()
                );
            }
            else {
                url = new URL(new StringBuffer()
                    .append("http://")
                    .append(serverName)
                    .append(port < 0 ? "" : new StringBuffer().append(":").append(port).toString())
                    .append(urlString)
                    .toString()
                );
            }

            urlConn = (HttpURLConnection) url.openConnection();
            // Lets getOutputStream be used for the POST body below.
            urlConn.setDoOutput(true);

            //basic authentication
            if (username != null) {
                // The user:password pair, with a missing password taken as empty, is passed
                // through Base64.encode and sent as a Basic authorization header; nothing is sent
                // when username is null.
                String upString = new StringBuffer()
                    .append(username)
                    .append(":")
                    .append(password == null ? "" : password)
                    .toString();
                String encodedString = Base64.encode(upString);
                urlConn.setRequestProperty("authorization", new StringBuffer().append("Basic ").append(encodedString).toString());
            }

            //proxy authentication
            if (proxyUsername != null) {
                // The same scheme for the proxy, sent as proxy-authorization.
                String upString = new StringBuffer()
                    .append(proxyUsername)
                    .append(":")
                    .append(proxyPassword == null ? "" : proxyPassword)
                    .toString();
                String encodedString = Base64.encode(upString);
                urlConn.setRequestProperty("proxy-authorization", new StringBuffer().append("Basic ").append(encodedString).toString());
            }

            //cookies
            sendCookies(urlConn);
            if (!method.equals("GET")) {
                Logger.global.log(Level.FINE, new StringBuffer().append("Method- ").append(method).toString());
                // GET is the HttpURLConnection default, so only other methods are set.
                urlConn.setRequestMethod(method);
            }

            if (!followRedirects) {
                // Set on this connection only, so other connections in the JVM keep following
                // redirects.
                urlConn.setInstanceFollowRedirects(followRedirects);
            }

            if (additionalHeaders != null) {
                Enumeration eAH = additionalHeaders.keys();
                while (eAH.hasMoreElements()) {
                    String headerName = (String) eAH.nextElement();
                    String headerValue = additionalHeaders.getProperty(headerName);
                    urlConn.addRequestProperty(headerName, headerValue);
                }
            }

            if (keepAlive) {
                urlConn.addRequestProperty("connection", "Keep-Alive");
            }

            //post parameters - if necessary
            if (method.equals("POST") && !parameterContents.equals("")) {
                // The body is the same name=value string a GET would put in the query, written as
                // bytes in the platform default charset.
                OutputStream out = urlConn.getOutputStream();
                out.write(parameterContents.getBytes());
                out.flush();
            }

            // Throws for error statuses such as 404, which sends control to the catch block before
            // any cookies or headers are read.
            InputStream is = urlConn.getInputStream();
            bis = new BufferedInputStream(is);

            // Every Set-Cookie header is read, so a response setting several cookies keeps them all.
            for (int headerNo = 1; urlConn.getHeaderField(headerNo) != null; headerNo++) {
                if ("Set-Cookie".equalsIgnoreCase(urlConn.getHeaderFieldKey(headerNo))) {
                    String cookie = urlConn.getHeaderField(headerNo);
                    addCookie(cookie);
                    Logger.global.log(Level.FINE, new StringBuffer().append("New cookie - ").append(cookie).toString());
                }
            }

            // Copies the body in chunks of up to 1024 bytes; with no output stream the body is
            // still read to the end and discarded.
            byte input[] = new byte[1024];
            boolean eof = false;
            while (!eof) {
                int length = bis.read(input);
                if (length == -1) {
                    eof = true;
                }
                else if (outputStream != null) {
                    outputStream.write(input, 0, length);
                }
            }

            responseCode = urlConn.getResponseCode();
            // A local table that shadows the field until setResponseHeaders stores it. A header
            // sent several times, such as Set-Cookie, keeps only its last value here.
            Properties responseHeaders = new Properties();
            String headerKey = null;
            // Starts at index 0, which HttpURLConnection gives to the status line with a null key,
            // so the null check keeps that line out of the table; the cookie loop above starts at
            // 1 and never looks at it.
            for (int headerNo = 0; (urlConn.getHeaderField(headerNo) != null); headerNo++) {
                headerKey = urlConn.getHeaderFieldKey(headerNo);
                String headerValue = urlConn.getHeaderField(headerNo);
                if (logHeaders) {
                    Logger.global.log(Level.INFO, new StringBuffer().append("Header - ").append(headerKey).append(" - ").append(headerValue).toString());
                }
                if (headerKey != null && headerValue != null) {
                    responseHeaders.setProperty(headerKey, headerValue);
                }
            }

            setResponseHeaders(responseHeaders);

        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            try {
                // An error status such as 404 makes getInputStream throw; its code is still
                // returned. The error body is copied to stderr; if the connection was never opened
                // urlConn is null and the resulting exception is caught below.
                if (urlConn.getResponseCode() >= 400) {
                    responseCode = urlConn.getResponseCode();
                }
                InputStream es = urlConn.getErrorStream();
                BufferedInputStream bes = new BufferedInputStream(es);
                byte input[] = new byte[1024];
                boolean eof = false;
                while (!eof) {
                    int length = bes.read(input);
                    if (length == -1) {
                        eof = true;
                    }
                    else {
                        System.err.write(input, 0, length);
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        finally {
            // Without keep-alive, the caller's stream is flushed and closed and the connection
            // dropped; with keep-alive, the stream is only flushed and the connection is left
            // open.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (outputStream != null && !keepAlive) {
                    outputStream.flush();
                    outputStream.close();
                }
                else if (outputStream != null) {
                    outputStream.flush();
                }
                if (urlConn != null && !keepAlive) {
                    urlConn.disconnect();
                }
            }
            catch (IOException e) {
            }
        }
        return responseCode;
    }

    /**
     * Keeps only the name=value part; a cookie set twice is stored twice, and both copies are sent
     * with later requests.
     */
    public void addCookie(String cookieString) {
        if (cookieString.indexOf(";") > -1) {
            //Remove anything after ; e.g. JSESSIONID=DB6A7D1E6FBB9D90FC2245CDEB025ECD; Path=/gocheck
            cookieString = cookieString.substring(0, cookieString.indexOf(";"));
        }
        cookies.add(cookieString);
    }

    public void sendCookies(HttpURLConnection urlConn) {
        Iterator iter = cookies.listIterator();
        while (iter.hasNext()) {
            String cookieString = (String) iter.next();
            // addRequestProperty keeps the earlier values, so every stored cookie is sent.
            urlConn.addRequestProperty("cookie", cookieString);
        }
    }

    public String getServerName() {
        return serverName;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getProxyUsername() {
        return proxyUsername;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public String getMethod() {
        return method;
    }

    public Properties getAdditionalParameters() {
        return additionalParameters;
    }

    public Properties getAdditionalHeaders() {
        return additionalHeaders;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public Properties getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseHeader(String headerName) {
        // Null until a request has read response headers, or when the header is absent; the name
        // must match the server's casing, because Properties compares keys exactly.
        String result = null;
        if (responseHeaders != null) {
            result = responseHeaders.getProperty(headerName);
        }
        return result;
    }

    public void addProperty(String key, String value) {
        // Appends rather than replaces: with a holding 1, adding 2 stores 1,2, which is later sent
        // as a=1&a=2, so a value containing a comma is split into separate pairs.
        // additionalParameters must already be set.
        String oldValue = additionalParameters.getProperty(key);
        if (oldValue != null && !oldValue.equals("")) {
            value = new StringBuffer().append(oldValue).append(",").append(value).toString();
        }
        additionalParameters.put(key, value);
    }

    public void setServerName(String sServerName) {
        serverName = sServerName;
    }

    public void setUsername(String sUsername) {
        username = sUsername;
    }

    public void setPassword(String sPassword) {
        password = sPassword;
    }

    public void setProxyUsername(String sProxyUsername) {
        proxyUsername = sProxyUsername;
    }

    public void setProxyPassword(String sProxyPassword) {
        proxyPassword = sProxyPassword;
    }

    public void setMethod(String sMethod) {
        method = sMethod;
    }

    public void setAdditionalParameters(Properties pAdditionalParameters) {
        additionalParameters = pAdditionalParameters;
    }

    public void setAdditionalHeaders(Properties pAdditionalHeaders) {
        additionalHeaders = pAdditionalHeaders;
    }

    public void setAdditionalHeader(String headerName, String headerValue) {
        // Has no effect until setAdditionalHeaders supplies a table.
        if (additionalHeaders != null) {
            additionalHeaders.setProperty(headerName, headerValue);
        }
    }

    public String getAdditional(String headerName) {
        // Reads back a value from the extra request headers, not from the response.
        String result = null;
        if (additionalHeaders != null) {
            result = additionalHeaders.getProperty(headerName);
        }
        return result;
    }

    public void setFollowRedirects(boolean bFollowRedirects) {
        followRedirects = bFollowRedirects;
    }

    public void setResponseHeaders(Properties pResponseHeaders) {
        responseHeaders = pResponseHeaders;
    }

    public ArrayList getCookies() {
        return cookies;
    }

    public void setCookies(ArrayList aCookies) {
        cookies = aCookies;
    }

    public boolean getUseSSL() {
        return useSSL;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    public boolean getUseProxyServer() {
        return this.useProxyServer;
    }

    public void setUseProxyServer(boolean useProxyServer) {
        // Writes JVM-wide system properties, so the change affects every URL connection in the
        // process, not just this client; turning it off removes host and port for both http and
        // https.
        this.useProxyServer = useProxyServer;
        System.getProperties().put( "proxySet", String.valueOf(useProxyServer));
        System.getProperties().put( "https.proxySet", String.valueOf(useProxyServer));
        if (this.useProxyServer) {
            applyProxyServer();
            applyProxyServerPort();
        }
        else {
            System.getProperties().remove("proxyHost");
            System.getProperties().remove("https.proxyHost");
            System.getProperties().remove("proxyPort");
            System.getProperties().remove("https.proxyPort");
        }
    }

    public String getProxyServer() {
        return proxyServer;
    }

    public void setProxyServer(String proxyServer) {
        // Applied to the system properties at once, whether or not useProxyServer is true; a null
        // server is stored but not applied.
        this.proxyServer = proxyServer;
        applyProxyServer();
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isLogHeaders() {
        return logHeaders;
    }

    public void setLogHeaders(boolean logHeaders) {
        this.logHeaders = logHeaders;
    }

    private void applyProxyServer() {
        if (proxyServer != null) {
            System.getProperties().put( "proxyHost", proxyServer );
            System.getProperties().put( "https.proxyHost", proxyServer );
        }
    }

    public int getProxyServerPort() {
        return proxyServerPort;
    }

    public void setProxyServerPort(int proxyServerPort) {
        // Applied at once when positive; zero or less is stored without touching the system
        // properties.
        this.proxyServerPort = proxyServerPort;
        applyProxyServerPort();
    }

    public void applyProxyServerPort() {
        if (proxyServerPort > 0) {
            System.getProperties().put( "proxyPort", String.valueOf(proxyServerPort));
            System.getProperties().put( "https.proxyPort", String.valueOf(proxyServerPort));
        }
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public static void main(String[] args) {
        try {
            // Turns off redirects for the whole JVM, then fetches one page with header logging and
            // logs its body.
            HttpURLConnection.setFollowRedirects(false);
            LogFileFormatter.configureGlobalLogger();
            Logger.global.log(Level.INFO, new StringBuffer().append("Following redirects - ").append(HttpURLConnection.getFollowRedirects()).toString());
            WebClient webClient = new WebClient();
            webClient.setServerName("webserver.example");
            webClient.setLogHeaders(true);
            String content = webClient.retrieveURLContent("/gocheck/servlet/DownloadClientContactVCard?clientContactId=3207");
            Logger.global.log(Level.INFO, new StringBuffer().append("Content = \n").append(content).toString());

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
