// Stand-in for the engine's accessibility bridge: its semantics actions.
package io.flutter.view;

public class AccessibilityBridge {
    public enum Action {
        /**
         * Only two of Flutter's actions, which there each carry a bit flag value.
         */
        TAP,
        LONG_PRESS
    }
}
