// Stand-in for the messaging plug-in's marker type passed to the background executor.
package io.flutter.plugins.firebase.messaging;

public class a_2 {
}
