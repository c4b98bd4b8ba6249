/*
 * Orders thumbnails largest pixel area first by subtracting the first area from the second; a null
 * thumbnail throws at once from the Kotlin parameter checks.
 */
package app.stream;

import extractor.Thumbnail;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class DescendingAreaComparator implements Comparator<Thumbnail>
{
    @Override
    public final int compare(Thumbnail o1, Thumbnail o2)
    {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        // Larger pixel area sorts first: 1280x720 comes before 640x480.
        return o2.width * o2.height - o1.width * o1.height;
    }
}
