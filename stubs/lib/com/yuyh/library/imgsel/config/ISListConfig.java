// Stand-in for ISListConfig of the image selector library (com.yuyh.library.imgsel), written for
// this project with only the members the app calls. The device's picker takes none of the look
// options, so the stand-in keeps only multiSelect.
package com.yuyh.library.imgsel.config;

public class ISListConfig {

    public final boolean multiSelect;

    private ISListConfig(Builder builder) {
        multiSelect = builder.multiSelect;
    }

    public static class Builder {
        private boolean multiSelect;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder backResId(int resId) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
