// Stand-in for the Pangle (ByteDance) ad SDK com.bytedance.sdk.openadsdk: outside ad service, not rebuilt.
// It loads no ad: requests answer through the SDK's own error callback so the app's fallback runs.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String id;
    private final String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
