/*
 * Pins down which strings StringUtils treats as empty, how it joins and formats sizes, how
 * RequestUtils adds the host to relative URLs, and that the template's headers reach a live local
 * HTTP server. The last test replaces the static SERVER_HOST and leaves it changed.
 */
package com.android.app.source.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void emptyCountsNullBlankAndLiteralNull() {
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		// The literal text "null" counts as empty, while a single space and the number 0 do not.
		assertTrue(StringUtils.isEmpty("null"));
		assertFalse(StringUtils.isEmpty(" "));
		assertFalse(StringUtils.isEmpty(0));
	}

	@Test
	public void arrayJoinPutsSeparatorOnlyBetween() {
		assertEquals("1,2,3", StringUtils.arrayJoin(new Object[] { 1, 2, 3 }, ","));
		assertEquals("a", StringUtils.arrayJoin(new Object[] { "a" }, ","));
		assertEquals("", StringUtils.arrayJoin(null, ","));
	}

	@Test
	public void sizePicksUnit() {
		assertEquals("1023B", StringUtils.size(1023));
		// 1536 bytes shows as 1KB with no fraction, while 1572864, which is 1.5 × 1048576, keeps
		// one decimal as 1.5MB.
		assertEquals("1KB", StringUtils.size(1536));
		assertEquals("1.5MB", StringUtils.size(1572864));
	}

	@Test
	public void normalizeUrlPrefixesRelativeOnly() {
		String host = RequestUtils.SERVER_HOST;
		assertEquals(host + "/img/1.png", RequestUtils.normalizeUrl("img/1.png"));
		// With or without a leading slash, the path is joined to the host as "/img/1.png".
		assertEquals(host + "/img/1.png", RequestUtils.normalizeUrl("/img/1.png"));
		assertEquals("https://x.example/a.apk", RequestUtils.normalizeUrl("https://x.example/a.apk"));
		assertEquals("", RequestUtils.normalizeUrl("null"));
		assertEquals("", RequestUtils.normalizeUrl(null));
	}

	@Test
	public void templateGetsTextFromServer() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress to build
		// SERVER_HOST.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/and/hello", ex -> {
			byte[] body = ("accept=" + ex.getRequestHeaders().getFirst("Accept")).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			RequestUtils.SERVER_HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/and/";
			RestTemplate t = RequestUtils.getTemplate();
			t.getMessageConverters().add(new StringHttpMessageConverter());
			String body = t.exchange(RequestUtils.SERVER_HOST + "hello", HttpMethod.GET,
					new HttpEntity<Object>(RequestUtils.getHttpHeaders()), String.class).getBody();
			assertEquals("accept=*/*", body);
		} finally {
			server.stop(0);
		}
	}
}
