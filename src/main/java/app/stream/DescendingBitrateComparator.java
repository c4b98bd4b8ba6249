/*
 * Sorts audio sources so the highest bitrate comes first; sources of equal bitrate compare as 0
 * and keep their order in a stable sort.
 */
package app.stream;

import java.util.Comparator;

import streams.AudioSource;

public final class DescendingBitrateComparator<T> implements Comparator<AudioSource>
{
    @Override
    public final int compare(AudioSource element1, AudioSource element2)
    {
        // Negating bitrate makes ascending order put the highest first: 256 before 128.
        Integer first = -element1.bitrate;
        Integer second = -element2.bitrate;
        return first == second ? 0 : first == null ? -1 : second == null ? 1 : first.compareTo(second);
    }
}
