/*
 * Keeps one process-wide client that holds the license, the request fields and three listeners,
 * and runs each geolocation on one background thread. requestGeolocation lets a single run through
 * at a time by an atomic flag. The run takes a snapshot of the license, checks its expiry, the
 * location permission and the providers, picks the newest last-known location, builds a JSON
 * packet and seals it with AES-GCM under the license key. Every outcome, success or failure, is
 * posted to the main thread before a listener sees it. setLicense must succeed first, or each
 * request ends with LICENSE_NOT_SET.
 */
package com.velvetec.client;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The location client: reads the device location, checks what a geolocation needs (license,
 * permission, location services) and hands the host an encrypted geolocation packet that only
 * the license's issuer can open.
 *
 * A license reads {@code VT1.<id>.<expiresAtMillis>.<key>} (key: 32 bytes, URL-safe base64);
 * a packet reads {@code VTP1.<id>.<iv+AES-GCM ciphertext, URL-safe base64>}.
 */
public final class VelveTecClient implements IVelveTecClient {

    private static final String LICENSE_PREFIX = "VT1";
    private static final String PACKET_PREFIX = "VTP1";
    /**
     * Decoding and encoding share these flags: URL-safe alphabet, no line breaks and no '='
     * padding, so a 32-byte key is 43 characters and a packet body holds no dots that would break
     * its three-part split.
     */
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built client to
     * threads that skip the lock.
     */
    private static volatile VelveTecClient instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread runs geolocations one after another; the inProgress flag refuses a
     * second request instead of letting it queue here.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicBoolean inProgress = new AtomicBoolean(false);
    /**
     * Handed to the host as is by getCustomFields; a concurrent map lets the host add entries
     * while a run copies it, and it refuses null keys or values.
     */
    private final Map<String, String> customFields = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /**
     * Setters may be called from any thread; volatile lets the worker and the main thread see the
     * latest listener or field without a lock.
     */
    private volatile VelveTecClientListener eventListener;
    private volatile VelveTecClientStopUpdatingListener stopUpdatingListener;
    private volatile VelveTecClientDeviceConfigListener deviceConfigListener;
    private volatile String userId;
    private volatile String geolocationReason;
    private volatile String userSessionID;
    /**
     * The four license fields are written together under the object lock in setLicense and read
     * together under it in geolocate, so one run never mixes the id of one license with the key of
     * another.
     */
    private volatile String license;
    private volatile String licenseId;
    private volatile long licenseExpiresAt;
    private volatile byte[] licenseKey;

    private VelveTecClient(Context context) {
        // The application context is kept when there is one, so the process-wide client does not
        // hold an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        com.velvetec.internal.ContextProvider.setContext(this.context);
    }

    /**
     * Only the first caller's context builds the client; later calls ignore their argument and
     * return the same instance.
     */
    public static VelveTecClient getInstance(Context context) {
        VelveTecClient current = instance;
        if (current == null) {
            synchronized (VelveTecClient.class) {
                current = instance;
                if (current == null) {
                    current = new VelveTecClient(context);
                    instance = current;
                }
            }
        }
        return current;
    }

    /** Called by the init provider at process start, so the client exists before the first request and its
     *  start-up work is enqueued (WorkManager is set up by the app's startup provider, declared before it). */
    public static void autoInitialize(Application application) {
        getInstance(application);
        // The boundaries are preloaded at start, so that the first geolocation does not wait for them.
        androidx.work.WorkManager.getInstance(application).enqueueUniqueWork(
                com.velvetec.boundary.worker.BoundaryPreloadWorker.class.getSimpleName(),
                androidx.work.ExistingWorkPolicy.KEEP,
                com.velvetec.boundary.worker.BoundaryPreloadWorker.buildRequest());
    }

    @Override
    public void setEventListener(VelveTecClientListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setStopUpdatingListener(VelveTecClientStopUpdatingListener listener) {
        this.stopUpdatingListener = listener;
    }

    @Override
    public void setDeviceConfigEventListener(VelveTecClientDeviceConfigListener listener) {
        this.deviceConfigListener = listener;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getGeolocationReason() {
        return geolocationReason;
    }

    @Override
    public void setGeolocationReason(String reason) {
        this.geolocationReason = reason;
    }

    @Override
    public String getUserSessionID() {
        return userSessionID;
    }

    @Override
    public void setUserSessionID(String sessionId) {
        this.userSessionID = sessionId;
    }

    @Override
    public Map<String, String> getCustomFields() {
        return customFields;
    }

    @Override
    public String getLicense() {
        return license;
    }

    /** Parses the license; a malformed or expired one is refused and the previous one stays. */
    @Override
    public void setLicense(String license) throws VelveTecClientException {
        // A null license becomes an empty array so it fails the same format check; split drops
        // trailing empty parts, so "VT1.id.123." yields three parts and is refused.
        String[] parts = license == null ? new String[0] : license.split("\\.");
        // An empty expiry or key in the middle, as in "VT1.id..key", still passes here and is
        // caught by the parse or the length check below.
        if (parts.length != 4 || !LICENSE_PREFIX.equals(parts[0]) || parts[1].isEmpty()) {
            throw new VelveTecClientException(Error.INVALID_LICENSE_FORMAT, null);
        }
        long expiresAt;
        byte[] key;
        try {
            expiresAt = Long.parseLong(parts[2]);
            key = Base64.decode(parts[3], BASE64_FLAGS);
        } catch (IllegalArgumentException e) {
            throw new VelveTecClientException(Error.INVALID_LICENSE_FORMAT, e.getMessage());
        }
        // AES-256 needs exactly 32 key bytes, which is what the 43-character unpadded base64 key
        // decodes to.
        if (key.length != 32) {
            throw new VelveTecClientException(Error.INVALID_LICENSE_FORMAT, "Bad license key length");
        }
        // Expiry is in epoch milliseconds against the device clock; a license that ends in this
        // very millisecond already counts as expired.
        if (expiresAt <= System.currentTimeMillis()) {
            throw new VelveTecClientException(Error.LICENSE_EXPIRED, null);
        }
        // Every check has passed before this point, so the fields are replaced as one unit under
        // the lock geolocate reads them with.
        synchronized (this) {
            this.license = license;
            this.licenseId = parts[1];
            this.licenseExpiresAt = expiresAt;
            this.licenseKey = key;
        }
    }

    /** Starts one geolocation; the outcome reaches the event listener on the main thread. */
    @Override
    public void requestGeolocation() {
        // compareAndSet claims the single run slot; a call made while a run is active gets
        // GEOLOCATION_IN_PROGRESS on the main thread, and the active run goes on.
        if (!inProgress.compareAndSet(false, true)) {
            deliver(new PendingError(Error.GEOLOCATION_IN_PROGRESS, null, failureCallback()));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    geolocate();
                } catch (RuntimeException e) {
                    deliver(new PendingError(Error.UNEXPECTED, e.getMessage(), failureCallback()));
                } finally {
                    // Cleared in finally, after early returns too, so the next request can start;
                    // the outcome of this run may still wait in the main-thread queue at that
                    // moment.
                    inProgress.set(false);
                }
            }
        });
    }

    private void geolocate() {
        byte[] key;
        String id;
        long expiresAt;
        // Snapshot under the lock setLicense writes with, so a license set during this run takes
        // effect only for the next one.
        synchronized (this) {
            key = licenseKey;
            id = licenseId;
            expiresAt = licenseExpiresAt;
        }
        if (key == null) {
            deliver(new PendingError(Error.LICENSE_NOT_SET, null, failureCallback()));
            return;
        }
        // Checked again because a license valid when it was set may have lapsed since.
        if (expiresAt <= System.currentTimeMillis()) {
            deliver(new PendingError(Error.LICENSE_EXPIRED, null, failureCallback()));
            return;
        }
        // Either fine or coarse permission is enough; the run stops only when both are denied.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(new PendingError(Error.PERMISSIONS_NOT_GRANTED, null, failureCallback()));
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Set<LocationServiceType> disabled = disabledServices(locationManager);
        // Wi-Fi is not enough on its own: the run stops only when both GPS and network are off, as
        // those are the only providers freshestLocation reads.
        if (disabled.contains(LocationServiceType.GPS) && disabled.contains(LocationServiceType.NETWORK)) {
            reportServicesDisabled(disabled);
            return;
        }
        // Disabled providers are skipped, so with GPS off only the network provider's cached
        // location is considered.
        Location location = freshestLocation(locationManager, disabled);
        // Null when no enabled provider has a cached location; no new location is requested.
        if (location == null) {
            deliver(new PendingError(Error.LOCATION_UNAVAILABLE, null, failureCallback()));
            return;
        }
        final String packet;
        try {
            // The id from the same snapshot as the key is both the authenticated data and the
            // packet's visible id.
            packet = encrypt(id, key, packetJson(location).toString());
        } catch (GeneralSecurityException | JSONException e) {
            deliver(new PendingError(Error.PACKET_ENCRYPTION_FAILED, e.getMessage(), failureCallback()));
            return;
        }
        // Success goes straight to the event listener rather than through deliver; with no
        // listener set the packet is dropped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VelveTecClientListener listener = eventListener;
                if (listener != null) {
                    listener.onGeolocationAvailable(packet);
                }
            }
        });
    }

    private Set<LocationServiceType> disabledServices(LocationManager locationManager) {
        Set<LocationServiceType> disabled = EnumSet.noneOf(LocationServiceType.class);
        // A null LocationManager marks both providers disabled, which sends the run to
        // reportServicesDisabled.
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            disabled.add(LocationServiceType.GPS);
        }
        if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            disabled.add(LocationServiceType.NETWORK);
        }
        // Wi-Fi state only goes to the host in the disabled set; it never decides whether the run
        // goes on.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            disabled.add(LocationServiceType.WIFI);
        }
        return disabled;
    }

    /** The host is asked first; when it does not take over, the request fails as canceled. */
    private void reportServicesDisabled(final Set<LocationServiceType> disabled) {
        // Example: GPS and network off, Wi-Fi on gives the set [GPS, NETWORK]; the config listener
        // sees it, the stop listener if set is told REQUEST_CANCELED, and the event listener is
        // told only when the config listener is absent or returned false.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VelveTecClientDeviceConfigListener listener = deviceConfigListener;
                // An absent listener is not called and counts as not handled.
                boolean handled = listener != null && listener.onLocationServicesDisabled(disabled);
                String message = "Location services disabled: " + disabled;
                VelveTecClientStopUpdatingListener stop = stopUpdatingListener;
                if (stop != null) {
                    stop.onStopUpdating(Error.REQUEST_CANCELED, message);
                }
                if (!handled) {
                    failureCallback().onResult(Error.REQUEST_CANCELED, message);
                }
            }
        });
    }

    /**
     * Each index of providers matches the same index of types, so the disabled check skips the
     * right provider.
     */
    private static Location freshestLocation(LocationManager locationManager, Set<LocationServiceType> disabled) {
        Location best = null;
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        LocationServiceType[] types = {LocationServiceType.GPS, LocationServiceType.NETWORK};
        for (int i = 0; i < providers.length; i++) {
            if (disabled.contains(types[i])) {
                continue;
            }
            Location candidate;
            try {
                candidate = locationManager.getLastKnownLocation(providers[i]);
            } catch (SecurityException e) {
                candidate = null;
            }
            // The newest location by timestamp wins, whatever its accuracy; on equal times the GPS
            // location, read first, is kept.
            if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                best = candidate;
            }
        }
        return best;
    }

    private JSONObject packetJson(Location location) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("lat", location.getLatitude());
        json.put("lon", location.getLongitude());
        // A missing accuracy is written as JSON null, so it can't be read as 0 metres.
        json.put("accuracy", location.hasAccuracy() ? location.getAccuracy() : JSONObject.NULL);
        json.put("provider", location.getProvider());
        json.put("fix_time", location.getTime());
        // client_time is the device clock when the packet is built and fix_time is when the
        // location was taken; together they give its age.
        json.put("client_time", System.currentTimeMillis());
        // Null fields become JSON null, since JSONObject.put with a null value removes the key.
        json.put("user_id", userId != null ? userId : JSONObject.NULL);
        json.put("session_id", userSessionID != null ? userSessionID : JSONObject.NULL);
        json.put("reason", geolocationReason != null ? geolocationReason : JSONObject.NULL);
        // The new JSONObject copies the map's entries at this moment, so later host changes don't
        // alter this packet.
        json.put("custom_fields", new JSONObject(customFields));
        // A random nonce makes two packets built from the same location differ.
        json.put("nonce", UUID.randomUUID().toString());
        return json;
    }

    private String encrypt(String id, byte[] key, String plain) throws GeneralSecurityException {
        // A fresh 12-byte IV from SecureRandom for each packet, since GCM must not reuse an IV
        // under the same key.
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag: the sealed output is the plain length plus 16 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // The license id is authenticated but not encrypted, so a packet whose visible id was
        // altered fails to decrypt.
        cipher.updateAAD(id.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Layout is IV followed by ciphertext and tag; 100 plain bytes give 12 + 116 = 128 bytes,
        // which unpadded base64 writes as 171 characters.
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return PACKET_PREFIX + "." + id + "." + Base64.encodeToString(out, BASE64_FLAGS);
    }

    /**
     * A new callback each time that reads eventListener when it runs, so a listener set after the
     * failure was queued still receives it; a null message falls back to the error's default text.
     */
    private ResultCallback failureCallback() {
        return new ResultCallback() {
            @Override
            public void onResult(Error error, String message) {
                VelveTecClientListener listener = eventListener;
                if (listener != null) {
                    listener.onGeolocationFailed(error, message != null ? message : error.getMessage());
                }
            }
        };
    }

    /**
     * Posting runs the callback on the main looper after the worker's current step has returned,
     * never on the worker thread.
     */
    private void deliver(final PendingError pending) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pending.getCallback().onResult(pending.getError(), pending.getMessage());
            }
        });
    }
}
