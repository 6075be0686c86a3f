package com.solvonix.ftqc.bean;

/**
 * Whether a task has a red packet and after how many seconds it shows.
 */
public class ConfigBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * The getter is isHasConfig, following boolean naming.
         */
        private boolean hasConfig;
        /**
         * showRate is a delay in seconds, and it has effect only when hasConfig is true.
         */
        private int showRate;

        public boolean isHasConfig() {
            return hasConfig;
        }

        public void setHasConfig(boolean hasConfig) {
            this.hasConfig = hasConfig;
        }

        public int getShowRate() {
            return showRate;
        }

        public void setShowRate(int showRate) {
            this.showRate = showRate;
        }
    }
}
