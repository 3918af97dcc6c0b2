package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging, served
 * only from Google's Maven repository, not Maven Central): this installation's push token and the
 * topics it subscribed to. getToken() stands for getToken()'s Task result.
 */
public class FirebaseMessaging {

	private static final FirebaseMessaging instance = new FirebaseMessaging();

	/**
	 * A new token per run, unlike Firebase, which keeps an installation's token across launches.
	 */
	private final String token = UUID.randomUUID().toString().replace("-", "");
	private final Set<String> topics = new HashSet<String>();

	public static FirebaseMessaging getInstance() {
		return instance;
	}

	public String getToken() {
		return token;
	}

	public synchronized void subscribeToTopic(String topic) {
		topics.add(topic);
	}

	public synchronized void unsubscribeFromTopic(String topic) {
		topics.remove(topic);
	}
}
