/*
 * Stand-in for the video extractor library, which no registry serves here: the content-country setting.
 */
package localization;

public final class CountrySetting {
    public static final CountrySetting DEFAULT = new CountrySetting("US");

    private final String code;

    public CountrySetting(String code) {
        this.code = code;
    }
}
