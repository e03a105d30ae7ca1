// Stand-in for the AdMob SDK (not served here): the settings applied to every request.
package com.google.android.gms.ads;

public class RequestConfiguration {
    private final String maxAdContentRating;

    /**
     * Keeps only the max content rating, while the SDK also keeps child-directed and test-device
     * settings.
     */
    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder().setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private String maxAdContentRating = "";

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}
