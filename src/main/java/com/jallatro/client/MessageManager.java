package com.jallatro.client;

import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the game's messages to the server off the UI thread, one at a time in the order posted, and
 * hands each answer to the answer listener.
 */
public final class MessageManager {
	/** Takes the server's answer to one message, on the sender thread; null when none came. */
	public interface AnswerListener {
		void onAnswer(String type, JSONObject answer);
	}

	private static MessageManager instance;
	private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task, "MessageManager");
			thread.setDaemon(true);
			return thread;
		}
	});
	private volatile AnswerListener answerListener;

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public void setAnswerListener(AnswerListener listener) {
		answerListener = listener;
	}

	/**
	 * Posts a message of the given type; its content is a JSON object's text, or "" for none.
	 */
	public void postMsg(final String type, String content) {
		final JSONObject message;
		try {
			message = new JSONObject(content.length() == 0 ? "{}" : content);
		} catch (JSONException e) {
			throw new IllegalArgumentException(type + ": " + content, e);
		}
		sender.execute(new Runnable() {
			@Override
			public void run() {
				post(type, message);
			}
		});
	}

	/**
	 * Posts, oldest first, the requests a queue holds ({"action": type, field: value...}), taking each
	 * from the queue as it is sent.
	 */
	public void postQueued(final List<JSONObject> queue) {
		sender.execute(new Runnable() {
			@Override
			public void run() {
				while (true) {
					JSONObject request;
					synchronized (queue) {
						if (queue.isEmpty()) {
							return;
						}
						request = queue.remove(0);
					}
					post((String) request.remove("action"), request);
				}
			}
		});
	}

	/** Sends one message and hands on the answer. */
	private void post(String type, JSONObject message) {
		JSONObject answer = null;
		try {
			answer = HttpClientManager.getInstance().post(type, message);
		} catch (IOException | RuntimeException e) {
			Log.w("MessageManager", type + ": " + e);
		}
		AnswerListener listener = answerListener;
		if (listener != null) {
			listener.onAnswer(type, answer);
		}
	}
}
