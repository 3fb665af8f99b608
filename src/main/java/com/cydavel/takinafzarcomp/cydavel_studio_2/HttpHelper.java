/*
 * Sends one synchronous HTTP request on the calling thread using Apache DefaultHttpClient, and
 * returns the response body decoded as UTF-8. The two-argument overload sends no parameters. The
 * body is stored in the static lastResponse, which all instances share, and is returned from that
 * field; when an encoding or I/O exception is caught and printed, the method returns whatever the
 * field held before the call.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    public HttpHelper(){

    }
    public String request(String url, int method){
         return request(url,method,null);
    }
    // method 2 sends a POST, method 1 a GET with the params in the query string
    public String request(String url, int method, List<NameValuePair> params){
        try{
            HttpResponse response = null;
            DefaultHttpClient httpHandler = new DefaultHttpClient();
            if(method == 2){
                HttpPost httpPost = new HttpPost(url);
                if(params != null){
                    // The parameters become a UTF-8 form-encoded request body.
                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params, "utf-8");
                    httpPost.setEntity(formEntity);
                }
                response = httpHandler.execute(httpPost);
            }else if(method == 1){
                if(params != null){
                    // Form encoding turns the parameters a=1 and b="x y" into "a=1&b=x+y", which
                    // is appended after "?".
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);
                response = httpHandler.execute(httpGet);
            }
            lastResponse = (EntityUtils.toString(response.getEntity(),"utf-8"));
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
            return lastResponse;
    }static String lastResponse = null;


}
