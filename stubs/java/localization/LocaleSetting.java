/*
 * Stand-in for the video extractor library, which no registry serves here: the locale setting; the default
 * has no country, so callers fall back to CountrySetting.DEFAULT.
 */
package localization;

public final class LocaleSetting {
    public static final LocaleSetting DEFAULT = new LocaleSetting("");

    private final String countryCode;

    public LocaleSetting(String countryCode) {
        this.countryCode = countryCode;
    }

    public String countryCode() {
        return countryCode;
    }
}
