/*
 * Holds one workflow record and builds a list of them from an HTTP response whose JSON object
 * carries a "workflows" array. parse only delegates to parseWorkflows, which reads the body text
 * once and maps each array element, in order, to a Workflow.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import okhttp3.ResponseBody
import org.json.JSONObject

@Keep
data class Workflow(
    val id: String,
    val createdAt: Int,
    val name: String,
    val numberOfSessions: Int,
    val rootNode: String,
    val active: Boolean
){


    companion object{

        @JvmStatic
        fun parse(body: ResponseBody): List<Workflow> {
            return parseWorkflows(body);
        }


        @JvmStatic
        fun parseWorkflows(body: ResponseBody): List<Workflow>{

            // string() consumes the response body, so the same body cannot be parsed twice.
            val responseBodyStr = body.string();
            val jsonObj = JSONObject(responseBodyStr)
            // Throws JSONException if the text is not an object or lacks a "workflows" array.
            val workflowsArr = jsonObj.getJSONArray("workflows");

            val workflows = mutableListOf<Workflow>();

            for (i in 0 until workflowsArr.length()) {
                val workflowObj = workflowsArr.getJSONObject(i);
                // Only active is required: getBoolean throws when it is absent or not boolean. The
                // other fields fall back to "" or 0.
                val active = workflowObj.getBoolean("active");
                workflows.add(
                    Workflow(id = workflowObj.optString("id",""),
                    createdAt = workflowObj.optInt("createdAt"),
                    name = workflowObj.optString("name",""),
                    numberOfSessions = workflowObj.optInt("numberOfSessions"),
                    rootNode = workflowObj.optString("rootNode",""),
                    active = active
                )
                )
            }

            return workflows;
        }



    }
}
