/*
 * Copies languageCode from the builder once, so later changes to the builder do not reach an
 * existing instance.
 */
package authapi;

public class CodeSettings {
    public String languageCode;

    public CodeSettings(CodeSettingsBuilder builder) {
        this.languageCode = builder.languageCode;
    }
}
