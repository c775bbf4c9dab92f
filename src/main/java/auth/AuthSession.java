package auth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Progress of one phone-auth run: the flow version, step and correlation id, the URLs requested
 * with their statuses, and the features that tune the flow.
 */
public class AuthSession {
    private final Features features;
    private final List<StepTracker> steps = new ArrayList<>();
    private String version;
    private String step;
    private String cid;

    public AuthSession(Map<String, Object> features) {
        this.features = new Features(features);
    }

    public Features getFeatures() {
        return features;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /** Records that a request to url starts; its status is added through the returned tracker. */
    public synchronized StepTracker startStep(String url) {
        StepTracker tracker = new StepTracker(url);
        steps.add(tracker);
        return tracker;
    }

    public synchronized List<StepTracker> getSteps() {
        return new ArrayList<>(steps);
    }

    /** One requested URL and the status it answered with (0 until recorded). */
    public static class StepTracker {
        private final String url;
        private int status;

        StepTracker(String url) {
            this.url = url;
        }

        public void recordStatus(int status) {
            this.status = status;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }
    }

    /** Named flow features; a feature is enabled when it is present and not false. */
    public static class Features {
        private final Map<String, Object> values;

        Features(Map<String, Object> values) {
            this.values = values == null ? Collections.emptyMap() : new HashMap<>(values);
        }

        public boolean isEnabled(String name) {
            Object value = values.get(name);
            return value != null && !Boolean.FALSE.equals(value) && !"false".equals(value);
        }

        public int getInt(String name, int defaultValue) {
            Object value = values.get(name);
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value instanceof String) {
                try {
                    return Integer.parseInt((String) value);
                } catch (NumberFormatException ignored) {
                }
            }
            return defaultValue;
        }

        public Object getValue(String name) {
            return values.get(name);
        }
    }
}
