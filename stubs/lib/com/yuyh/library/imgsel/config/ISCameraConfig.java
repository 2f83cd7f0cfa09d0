// Stand-in for ISCameraConfig of the image selector library (com.yuyh.library.imgsel), written
// for this project with only the members the app calls. The device's camera does not crop, so the
// option is accepted and not kept.
package com.yuyh.library.imgsel.config;

public class ISCameraConfig {

    public static class Builder {

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public ISCameraConfig build() {
            return new ISCameraConfig();
        }
    }
}
