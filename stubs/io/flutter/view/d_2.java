// Stand-in for the engine's semantics actions.
package io.flutter.view;

public enum d_2 {
    TAP,
    LONG_PRESS
}
