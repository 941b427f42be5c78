// Stand-in for the Pangle (ByteDance) ad SDK com.bytedance.sdk.openadsdk: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own error callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int adCount;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
