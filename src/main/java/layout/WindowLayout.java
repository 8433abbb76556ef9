/*
 * Value object wrapping a list of display features. equals and hashCode both defer to that list,
 * so two layouts with equal lists compare equal. Both assume the list is not null.
 */
package layout;

import java.util.List;

public class WindowLayout {
    public List displayFeatures;

    public WindowLayout(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowLayout && ((WindowLayout) other).displayFeatures.equals(displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
