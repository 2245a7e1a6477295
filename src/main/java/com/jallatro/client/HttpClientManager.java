package com.jallatro.client;

import java.io.IOException;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.jallatro.mt2.englishGP.MainActivity;
import com.jallatro.mt2.englishGP.R;

/**
 * Holds the game's one HTTP client and sends the client library's requests to the game server: each
 * request is a POST of a JSON object to {@code <base>/<action>}, each answer a JSON object. Failed
 * tries are repeated as {@link RetryHandler} decides; the server's session cookie is kept between
 * requests.
 */
public final class HttpClientManager {
	private static HttpClientManager instance;
	private static String baseUrl;
	private final CloseableHttpClient client;

	private HttpClientManager() {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(5000)
				.setSocketTimeout(10000).build();
		// Plain http only: Android's own older org.apache.http.conn.ssl classes hide the library's.
		client = HttpClients.custom().setDefaultRequestConfig(config)
				.setConnectionManager(new PoolingHttpClientConnectionManager(
						RegistryBuilder.<ConnectionSocketFactory>create()
								.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.setRetryHandler(new RetryHandler(this)).build();
	}

	public static synchronized HttpClientManager getInstance() {
		if (instance == null) {
			instance = new HttpClientManager();
		}
		return instance;
	}

	/**
	 * The server's address: the setting {@code R.string.server_url}, unless a start has handed
	 * another one to {@link #setBaseUrl(String)}.
	 */
	public static synchronized String getBaseUrl() {
		if (baseUrl == null) {
			baseUrl = MainActivity.appContext.getString(R.string.server_url);
		}
		return baseUrl;
	}

	public static synchronized void setBaseUrl(String url) {
		baseUrl = url;
	}

	/**
	 * Sends one request and waits for its answer; throws when none came. Not for the UI thread.
	 */
	public JSONObject post(String action, JSONObject request) throws IOException {
		HttpPost post = new HttpPost(getBaseUrl() + "/" + action);
		post.setEntity(new StringEntity(request.toString(), ContentType.APPLICATION_JSON));
		try (CloseableHttpResponse response = client.execute(post)) {
			String text = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException(action + ": " + response.getStatusLine());
			}
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new IOException(action + ": " + e.getMessage(), e);
		}
	}
}
