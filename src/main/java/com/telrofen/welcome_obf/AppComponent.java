/*
 * Exposes the application-wide objects of a dependency graph: the Application, separate Retrofit
 * instances for API calls and uploads, a barcode detector, two databases, a PublishSubject, a
 * RecogManager, a SessionStore and shared preferences.
 */
package com.telrofen.welcome_obf;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telrofen.welcome_sdk.commons.RecogManager;
import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;

import io.reactivex.subjects.PublishSubject;

import retrofit2.Retrofit;

public interface AppComponent {
	Application getApplication();

	Retrofit getApiRetrofit();

	BarcodeDetector getBarcodeDetector();

	DelayedOnboardingDatabase getDelayedOnboardingDatabase();

	PublishSubject getPublishSubject();

	RecogManager getRecogManager();

	SessionStore getSessionStore();

	SharedPreferences getSharedPreferences();

	WelcomeDatabase getWelcomeDatabase();

	Retrofit getUploadRetrofit();
}
