/*
 * A mutable holder whose languageCode is read once by the CodeSettings constructor.
 */
package authapi;

public class CodeSettingsBuilder {
    public String languageCode;
}
