package app.stream;

import extractor.Thumbnail;

import java.util.Comparator;

import runtime.Checks;

public final class DescendingScoreComparator implements Comparator<Thumbnail>
{
    @Override
    public final int compare(Thumbnail o1, Thumbnail o2)
    {
        Checks.checkNotNullParameter(o1, "o1");
        Checks.checkNotNullParameter(o2, "o2");
        // Larger pixel area sorts first: 1280x720 comes before 640x480.
        return o2.width * o2.height - o1.width * o1.height;
    }
}
