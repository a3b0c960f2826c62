/*
 * Handles the reply to an order request. When the JSON status is "ok", data.order_id is stored in
 * AgentManager2.orderId and confirmed for the channel given at construction. A non-ok status or
 * malformed JSON sets state 1, and a failed request sets state 3.
 */
package com.elravik.framework;

import com.elravik.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderResponseCallback implements HttpCallback {
    final int channel;

    OrderResponseCallback(int channel) {
        this.channel = channel;
    }

    @Override
    public final void onError() {
        AgentManager2.setState(3, null);
    }

    @Override
    public final void onResponse(String response) {
        AgentManager2.logResponse(response);
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            if (status != null && status.equals("ok")) {
                // A missing data object or order_id throws JSONException, which also ends in state
                // 1.
                AgentManager2.orderId = json.getJSONObject("data").getString("order_id");
                AgentManager2.confirmOrder(AgentManager2.orderId, this.channel);
                return;
            } else {
                AgentManager2.setState(1, null);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AgentManager2.setState(1, null);
            return;
        }
    }
}
