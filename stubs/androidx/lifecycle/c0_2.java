// Stand-in for androidx.lifecycle's lifecycle owner.
package androidx.lifecycle;

public interface c0_2 {
}
