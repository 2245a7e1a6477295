/*
 * Checks RetryHandler's retryRequest decision for each kind of failure. The listed network
 * failures are retried on the second execution and refused on the third. An SSL handshake failure
 * and an unknown host are refused. A plain IOException is retried for a GET but not for a POST.
 */
package com.jallatro.client;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpHost;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.junit.Test;

public class RetryHandlerTest {
	@Test
	public void retriesWhatMaySucceedAgainAndStopsAtTheThirdTry() {
		RetryHandler handler = new RetryHandler(null);
		HttpContext post = new BasicHttpContext();
		// The request is stored under HttpClient's "http.request" context key, so the handler can
		// tell a POST with a body from a GET without one.
		post.setAttribute("http.request", new HttpPost("http://127.0.0.1/GameServer/login"));
		HttpContext get = new BasicHttpContext();
		get.setAttribute("http.request", new HttpGet("http://127.0.0.1/GameServer/login"));
		IOException[] retried = { new ConnectTimeoutException(), new NoHttpResponseException("none"),
				new ClientProtocolException(), new ConnectionPoolTimeoutException(),
				new HttpHostConnectException(new ConnectException(), new HttpHost("127.0.0.1")),
				new InterruptedIOException(), new ConnectException() };
		for (IOException e : retried) {
			// e.toString() as the message names the exception that failed. The POST context shows
			// these are retried even though the request has a body.
			assertEquals(e.toString(), true, handler.retryRequest(e, 2, post));
			assertEquals(e.toString(), false, handler.retryRequest(e, 3, post));
		}
		assertEquals(false, handler.retryRequest(new SSLHandshakeException("bad"), 1, get));
		assertEquals(false, handler.retryRequest(new UnknownHostException(), 1, get));
		// any other failure: repeated only when the request sends no body
		assertEquals(true, handler.retryRequest(new IOException(), 1, get));
		assertEquals(false, handler.retryRequest(new IOException(), 1, post));
	}
}
