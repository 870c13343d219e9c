// Stand-in for the OMID ad session of the ad SDK, which is not served: its publisher keeps the last
// screen state published to it.
package com.iab.omid.library.startapp.adsession;

public class AdSession {

    private final StatePublisher statePublisher = new StatePublisher();

    public StatePublisher getStatePublisher() {
        return statePublisher;
    }

    public static class StatePublisher {

        private Boolean screenOn;

        public void publishScreenState(boolean screenOn) {
            this.screenOn = screenOn;
        }

        public Boolean getScreenState() {
            return screenOn;
        }
    }
}
