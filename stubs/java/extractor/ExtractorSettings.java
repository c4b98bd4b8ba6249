/*
 * Stand-in for the video extractor library, which no registry serves here: the process-wide settings its
 * readers use (the downloader they fetch through, the locale and the content country).
 */
package extractor;

import downloader.PageDownloader;

import localization.CountrySetting;
import localization.LocaleSetting;

public final class ExtractorSettings {
    public static PageDownloader downloader;
    public static LocaleSetting localization;
    public static CountrySetting contentCountry;
}
