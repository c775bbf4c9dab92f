/*
 * Reads an HTTP response body as a JSON array and turns each element into a Flow, keeping the
 * resulting list for getFlows. parse reads the body to its end, so it can be called only once per
 * response.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.data.remote.beans.Flow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FlowResponseParser {
    // Counters used only by the control-flow guards below.
    private static int sIndexBase;
    private static int sIndexSeed = 1;
    private final List flows;

    private FlowResponseParser(List<Flow> list) {
        this.flows = list;
    }

    public final List<Flow> getFlows() {
        int slot = sIndexSeed = (sIndexBase + 63) % 128;
        List<Flow> list = this.flows;
        int nextSlot = slot + 95;
        sIndexBase = nextSlot % 128;
        if (nextSlot % 2 != 0) {
            int trap = 39 / 0;
        }
        return list;
    }

    public static FlowResponseParser parse(ResponseBody responseBody) throws IOException {
        String string = responseBody.string();
        // Elements for which Flow.parseFlowOrNull returns null are dropped. For example, an array
        // of three objects whose middle one yields null produces a two-element list.
        ArrayList arrayList = new ArrayList();
        int i = 0;
        try {
            JSONArray array = new JSONArray(string);
            sIndexSeed = (sIndexBase + 33) % 128;
            while (i < array.length()) {
                Flow flow = Flow.parseFlowOrNull((JSONObject) array.get(i));
                if (flow != null) {
                    arrayList.add(flow);
                }
                i++;
                sIndexSeed = (sIndexBase + 51) % 128;
            }
        } catch (JSONException e) {
            DebugLog.DebugLogHolder.logError(e);
        }
        return new FlowResponseParser(arrayList);
    }
}
