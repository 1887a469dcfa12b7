package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus with a payment's outcome: resultCode "0" success, "-1" failure, "-2" cancelled.
 */
public class PayResultEvent {
    public enum PayType {
        WX
    }

    public PayType type;
    public String resultCode;

    public PayResultEvent(PayType type, String resultCode) {
        this.type = type;
        this.resultCode = resultCode;
    }

    public boolean paySuccess() {
        return "0".equals(resultCode);
    }
}
