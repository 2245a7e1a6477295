/*
 * Decides whether Apache HttpClient re-sends a request after an I/O failure. retryRequest logs
 * each attempt and refuses once the execution count reaches three. Otherwise it tests the
 * exception type in a fixed order, where the first match wins. Timeouts, missing responses,
 * protocol errors, pool timeouts, refused connections and interruptions are retried. SSL handshake
 * and unknown-host failures are not. Any other IOException is retried only when the request
 * carries no body.
 */
package com.jallatro.client;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
   final HttpClientManager owner;

   RetryHandler(HttpClientManager manager) {
      this.owner = manager;
   }

   public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
      System.out.println("");
      System.out.println("----sendMsg--" + executionCount + "---" + exception.toString());
      boolean retry = false;
      if(executionCount >= 3) { // three tries in all, the first one included
         retry = false;
      } else if(exception instanceof ConnectTimeoutException) {
         retry = true;
      } else if(exception instanceof NoHttpResponseException) {
         retry = true;
      } else if(exception instanceof ClientProtocolException) {
         retry = true;
      } else if(exception instanceof ConnectionPoolTimeoutException) {
         retry = true;
      } else if(exception instanceof HttpHostConnectException) {
         retry = true;
      } else if(exception instanceof SSLHandshakeException) {
         retry = false;
      } else if(exception instanceof InterruptedIOException) {
         retry = true;
      } else if(exception instanceof UnknownHostException) {
         retry = false;
      } else if(exception instanceof ConnectException) {
         retry = true;
      } else {
         // "http.request" is the context key under which HttpClient keeps the current request.
         // Requests with an entity, such as POST, are not resent because the body may already have
         // reached the server, while bodiless requests are resent.
         HttpRequest request = (HttpRequest)context.getAttribute("http.request");
         if(request instanceof HttpEntityEnclosingRequest) {
            retry = false;
         } else {
            retry = true;
         }
      }

      return retry;
   }
}
