package auth.flow;

import util.QueryParams;

import auth.AuthSession;
import auth.HttpClient;

import java.util.Map;

/**
 * TestFlow supports a test tool, and does not execute any logic to retrieve
 * a VFP. It will return the provided `testVfp`
 */
public class TestFlow extends FlowBase implements VfpStep {
    private final String testVfp;
    private final long delayMillis;
    private final String cid;

    /**
     * Test flow
     * @param testVfp Test VFP to return
     * @param delayMillis Delay before returning
     * @param cid Correlation ID
     */
    public TestFlow(String testVfp, long delayMillis, String cid) {
        this.testVfp = testVfp;
        this.delayMillis = delayMillis;
        this.cid = cid;
    }

    /**
     * Factory method to create a Test VFP step using a HTTP query string
     * @param query Query string / HTTP form data
     * @return Test VFP step
     */
    public static TestFlow fromQuery(String query) {
        Map<String, String> params = QueryParams.parseQuery(query);
        long delayMillis = 0;
        try {
            // A missing or non-numeric `delay` leaves the delay at 0, because parseLong(null) also
            // throws and is caught.
            delayMillis = Long.parseLong(params.get("delay"));
        } catch (Exception ignored) {
        }

        // `testVfp` is null when the parameter is absent.
        return new TestFlow(params.get("testVfp"), delayMillis, extractCid(query));
    }

    @Override
    public String execute( HttpClient httpClient, AuthSession session) {
        // The session is updated before any delay, so step and cid are visible while waiting.
        session.setStep("test");
        session.setCid(cid);
        long delay = delayMillis;
        // Zero or negative delays skip the wait.
        if (delay > 0) {
            try {
                // An interrupt ends the wait early, and the test VFP is still returned.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                // Restore the interrupt flag
                Thread.currentThread().interrupt();
            }
        }
        return testVfp;
    }
}
