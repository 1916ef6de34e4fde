/*
 * Sends a form-encoded POST with a fresh default HttpClient per call and, when asked, returns the
 * response body as a string. Any failure is logged and turns into null: bad parameter encoding, an
 * I/O error or a status other than 200. A successful call with getResult false also returns null,
 * so null alone doesn't tell success from failure. The client is closed in the finally block on
 * every path after it is created.
 */
package com.fenmelor.common.util;

import com.fenmelor.common.log.LoggerUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {
	public static String sendPost(String url,List<NameValuePair> params,boolean getResult){
		HttpPost post = new HttpPost(url);
		// With null or empty params the POST carries no body.
		if(params!=null&&!params.isEmpty()){
			try {
				post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LoggerUtil.error("<HttpClientUtil>.sendPost set param error!, URL="+url,e);
				return null;
			}
		}
		CloseableHttpClient httpClient = HttpClients.createDefault();
		HttpResponse response = null;
		try {
			response = httpClient.execute(post);
			StatusLine stateLine = response.getStatusLine();
			int statuCode = stateLine.getStatusCode();
			if(statuCode!=200){
				LoggerUtil.warnf("<HttpClientUtil>.sendPost send fail, url=%s statu=%d, message=%s",
						url,statuCode,stateLine.getReasonPhrase());
				return null;
			}
			if(getResult){
				HttpEntity res = response.getEntity();
				return EntityUtils.toString(res);
			}else{
				return null;
			}
		} catch (IOException e) {
			LoggerUtil.error("<HttpClientUtil>.sendPost send error!, URL="+url,e);
			return null;
		}finally{
			try {
				httpClient.close();
			} catch (IOException e) {
				LoggerUtil.error("<HttpClientUtil>.sendPost close error!, URL="+url,e);
			}
		}
	}
}
