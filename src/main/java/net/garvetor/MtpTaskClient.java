/*
 * Runs one task step that asks a remote service to perform an HTTP callback task for a phone
 * number, then returns the "vfp" value from the reply. execute casts its config to ClientConfig
 * and calls runTask. runTask posts the request from buildTaskRequest, checks the reply's error
 * field, then reads vfp from a JSON string nested in result.body. Any failure on that path,
 * including HTTP errors and malformed JSON, becomes Outcome.failure and is not thrown.
 */
package net.garvetor;

import com.torrinix.sdk.core.Outcome;

import config.ProveConfig;

import stream.StreamUtil;

import task.ResultHandler;
import task.TaskStep;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class MtpTaskClient implements TaskStep {

    public interface ClientConfig {
        ProveConfig getProveConfig();
        String getCallbackUrl();
    }

    private JSONObject postTask(ClientConfig cfg) throws Exception {
        String apiTarget = String.format("%s/v1/client/task", cfg.getProveConfig().getBaseUrl());
        URL url = new URL(apiTarget);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(60000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Authorization", String.format("Bearer %s",
                    cfg.getProveConfig().getToken()));

            JSONObject data = buildTaskRequest(cfg);
            // org.json escapes forward slashes as "\/", and undoing that keeps the callback URL
            // literal in the body while leaving it valid JSON.
            String requestBody = data.toString().replace("\\/", "/");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(requestBody.getBytes(StandardCharsets.UTF_8));
            }

            // Only 200 is parsed. A 401 and any other status raise an exception, which runTask
            // turns into a failure.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String responseStr = StreamUtil.readString(conn.getInputStream());
                return new JSONObject(responseStr);
            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new Exception("MTP Token is invalid or expired");
            } else {
                throw new Exception("MTP client task request failed");
            }
        } finally {
            // Running this in finally releases the connection whether the request succeeds or
            // throws.
            conn.disconnect();
        }
    }

    private JSONObject buildTaskRequest(ClientConfig cfg) throws JSONException {
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        // The suffix starts with "&", so the callback URL is expected to already carry a query
        // string.
        data.put("url", cfg.getCallbackUrl() + "&r=f");
        JSONObject task = new JSONObject();
        task.put("type", "http");
        task.put("timeout", 30);
        task.put("data", data);
        JSONObject criteria = new JSONObject();
        criteria.put("testMode", cfg.getProveConfig().getTestMode());
        criteria.put("mno", cfg.getProveConfig().getMno().getValue());
        criteria.put("phoneNumber", cfg.getProveConfig().getPhoneNumber());
        request.put("task", task);
        request.put("criteria", criteria);
        return request;
    }

    private String extractVfp(JSONObject taskResponse) throws JSONException {
        JSONObject result = taskResponse.getJSONObject("result");
        // The body field is itself a JSON-encoded string, so it is parsed a second time. A missing
        // "result", "body" or "vfp" throws JSONException.
        JSONObject resultBody = new JSONObject(result.getString("body"));
        return resultBody.getString("vfp");
    }

    private void checkForError(JSONObject taskResponse) throws Exception {
        // getString throws if "error" is absent, so such a reply fails. An empty string means
        // success.
        String error = taskResponse.getString("error");
        if (!error.isEmpty()) {
            throw new Exception(error);
        }
    }

    @Override
    public Outcome execute(Object config, ResultHandler resultHandler) {
        // The cast happens outside runTask's try, so a config of another type throws
        // ClassCastException to the caller and is not turned into a failure.
        return runTask((ClientConfig) config, resultHandler);
    }

    public Outcome runTask(ClientConfig cfg, ResultHandler resultHandler) {
        try {
            JSONObject taskResponse = postTask(cfg);
            checkForError(taskResponse);
            return Outcome.success(extractVfp(taskResponse));
        } catch (Exception ex) {
            return Outcome.failure(ex);
        }
    }
}
