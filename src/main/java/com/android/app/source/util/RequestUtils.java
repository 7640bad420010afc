/*
 * Builds shared HTTP client objects and resolves request URLs. getTemplate and getHttpHeaders each
 * create one instance on first call and hand that same object to every later caller, while
 * normalizeUrl turns relative paths into absolute ones under SERVER_HOST.
 */
package com.android.app.source.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

public final class RequestUtils {

	public static int TIME_OUT = 60000;//60 second
	public static String SERVER_HOST = "http://api.example/and/";
	/**
	 * Regex for String.split that matches the literal two-character separator "||".
	 */
	public static final String SPLIT_PATTERN = "\\|\\|";
	private static RestTemplate restTemplate = null;

	private static HttpHeaders httpHeaders = null;

	public static RestTemplate getTemplate() {
		if (restTemplate == null) {
			HttpComponentsClientHttpRequestFactory httpConnectionFactory = new HttpComponentsClientHttpRequestFactory();
			// TIME_OUT is read only here, when the template is first built, so changing it later
			// leaves the cached template unchanged; it sets both the read and the connection
			// timeout in milliseconds.
			httpConnectionFactory.setReadTimeout(TIME_OUT);
			httpConnectionFactory.getHttpClient().getParams().setIntParameter("http.connection.timeout", TIME_OUT);

			restTemplate = new RestTemplate(httpConnectionFactory);
		}
		return restTemplate;
	}

	public static HttpHeaders getHttpHeaders() {
		if (httpHeaders == null) {
			httpHeaders = new HttpHeaders();
			List<MediaType> acceptableMediaTypes = new ArrayList<MediaType>();
			acceptableMediaTypes.add(MediaType.ALL);
			httpHeaders.setAccept(acceptableMediaTypes);
		}
		return httpHeaders;
	}
	
	public static String normalizeUrl(String url){
		// Null, "" and the literal text "null" all yield "", following StringUtils.isEmpty.
		if(StringUtils.isEmpty(url)){
			return "";
		}
		if(url.indexOf("://")==-1){
			return url.charAt(0)=='/'?SERVER_HOST+url:SERVER_HOST+"/"+url;
		}
		
		return url;
	}
	
	public DefaultHttpClient getApacheClient(){
		return new DefaultHttpClient();
	}
}
