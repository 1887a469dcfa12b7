/*
 * Carries three choices as Strings: a state, a host and a join flag.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class SelectActionsEvent {
    /**
     * All three are text, so even the join flag arrives as a string and receivers must compare
     * strings, not booleans.
     */
    private String chooseState;
    private String chooseHost;
    private String chooseIsJoin;

    /**
     * Stores each argument as given; all three share one type, so the compiler cannot catch a
     * mix-up in their order.
     */
    public SelectActionsEvent(String chooseState, String chooseHost, String chooseIsJoin) {
        this.chooseState = chooseState;
        this.chooseHost = chooseHost;
        this.chooseIsJoin = chooseIsJoin;
    }

    public SelectActionsEvent() {
    }

    public String getChooseState() {
        return chooseState;
    }

    public void setChooseState(String chooseState) {
        this.chooseState = chooseState;
    }

    public String getChooseHost() {
        return chooseHost;
    }

    public void setChooseHost(String chooseHost) {
        this.chooseHost = chooseHost;
    }

    public String getChooseIsJoin() {
        return chooseIsJoin;
    }

    public void setChooseIsJoin(String chooseIsJoin) {
        this.chooseIsJoin = chooseIsJoin;
    }
}
