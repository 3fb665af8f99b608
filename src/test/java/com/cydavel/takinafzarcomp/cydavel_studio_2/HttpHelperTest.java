/*
 * Runs HttpHelper.request against a JDK HttpServer on a free local port and checks the raw request
 * that arrives. The handler answers with the method, the raw query and the body, separated by
 * spaces and followed by a fixed word. One returned string therefore shows where request placed
 * the parameters and how it encoded them.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** HttpHelper against a server on this machine that echoes what it received. */
public class HttpHelperTest {

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                // Reads the whole request body byte by byte so that POST form data is echoed back.
                for (int b; (b = in.read()) != -1; ) body.write(b);
                byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                        + body.toString("UTF-8") + " پاسخ").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getSendsParamsInQueryAndPostSendsForm() {
        List<NameValuePair> params = Arrays.<NameValuePair>asList(new BasicNameValuePair("code", "12345678"), new BasicNameValuePair("name", "علی"));
        // Mode 1 sends a GET with the pairs in the query string, percent-encoded as UTF-8, and an
        // empty body, hence the two spaces before the fixed word.
        assertEquals("GET code=12345678&name=%D8%B9%D9%84%DB%8C  پاسخ", new HttpHelper().request(url, 1, params));
        List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("code", "12345678"), new BasicNameValuePair("op", "a b"), new BasicNameValuePair("name", "محمد"));
        // Mode 2 sends a POST with no query, so getRawQuery gives null, and the pairs go as a form
        // body where the space in "a b" becomes "+".
        assertEquals("POST null code=12345678&op=a+b&name=%D9%85%D8%AD%D9%85%D8%AF پاسخ", new HttpHelper().request(url, 2, form));
        // Without a parameter list the GET carries neither a query nor a body.
        assertEquals("GET null  پاسخ", new HttpHelper().request(url, 1));
    }
}
