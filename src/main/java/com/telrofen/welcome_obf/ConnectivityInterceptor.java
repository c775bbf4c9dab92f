/*
 * OkHttp interceptor that checks the device's active network before a request goes out, and
 * reports both no network and a socket timeout as NoConnectivityException. isNetworkAvailable
 * reads the active NetworkInfo from the connectivity system service. intercept calls it with the
 * stored Application and then sends a rebuilt copy of the request down the chain.
 */
package com.telrofen.welcome_obf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ConnectivityInterceptor implements Interceptor {

	public ConnectivityInterceptor(Application application) {
		this.application = application;
	}

	/**
	 * Returns false when there is no active network, or when the active one reports it is not
	 * connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		int h = tickPrev + 85;
		tickNext = h % 128;
		NetworkInfo activeNetworkInfo;
		if (h % 2 == 0) {
			activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
			int unused = 32 / 0;
			if (activeNetworkInfo == null) {
				return false;
			}
		} else {
			activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
			if (activeNetworkInfo == null) {
				return false;
			}
		}
		if (activeNetworkInfo.isConnected()) {
			int next = tickPrev + 45;
			tickNext = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			return true;
		}
		return false;
	}

	@Override
	public final Response intercept(Chain chain) throws IOException {
		int i = tickNext + 81;
		tickPrev = i % 128;
		if (i % 2 != 0) {
			isNetworkAvailable(this.application);
			throw null;
		}
		if (!isNetworkAvailable(this.application)) {
			throw new NoConnectivityException();
		}
		// newBuilder starts from the original request, so the request built from it carries the
		// same URL, headers and body.
		Request.Builder builder = chain.request().newBuilder();
		Response response;
		try {
			response = chain.proceed(builder.build());
		} catch (SocketTimeoutException e) {
			// a timeout is reported as lost connectivity
			throw new NoConnectivityException();
		}
		tickNext = (tickPrev + 35) % 128;
		return response;
	}

	/**
	 * Application whose context is used for the connectivity lookup on each intercepted request.
	 */
	private Application application;

	/**
	 * Static counter shared by all instances, kept in 0..127 by the modulo 128 updates.
	 */
	private static int tickPrev;

	private static int tickNext = 1;

}
