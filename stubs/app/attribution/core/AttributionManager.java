// Stand-in for the install-attribution SDK (app.attribution.core): only the listener type the app
// implements; the SDK itself, which reports the install source, is not available and never calls it.
package app.attribution.core;

public class AttributionManager {

    public interface AttributeListener {
        void CallbackAttribute(String attributeType);
    }
}
