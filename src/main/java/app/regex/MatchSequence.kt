/*
 * Lazily splits input into the ranges between matches, where nextMatch returns a match's start
 * index and length, or null when there are no more. Splitting starts at startIndex clamped to the
 * input, and each match moves the search past it. A positive endLimit caps the number of pieces,
 * and the last piece always runs to the end of the input.
 */
package app.regex

import kotlin.ranges.IntRange

class MatchSequence(
    val input: CharSequence,
    val startIndex: Int,
    val endLimit: Int,
    val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        // -1 = next item needed, 0 = done, 1 = item ready
        private var nextState: Int = -1
        private var nextItem: IntRange? = null
        private var counter = 0
        private var nextIndex: Int = startIndex.coerceIn(0, input.length)
        private var currentStart = nextIndex

        private fun calcNext() {
            // A negative nextIndex means the final piece was already produced.
            if (nextIndex < 0) {
                nextState = 0
                nextItem = null
                return
            }

            // && binds tighter than ||, so either the limit or running past the end yields the
            // rest; e.g. with endLimit 2 the second call returns the remaining text.
            if (endLimit > 0 && ++counter >= endLimit || nextIndex > input.length) {
                nextItem = (currentStart..input.lastIndex)
                nextState = 1
                nextIndex = -1
                return
            }

            val match = nextMatch(input, nextIndex)
            if (match == null) {
                // Example: "a,b" with a comma match gives 0..0 first, then 2..2 here.
                nextItem = (currentStart..input.lastIndex)
                nextState = 1
                nextIndex = -1
                return
            }

            match.let { (matchIndex, matchLength) ->
                nextItem = currentStart until matchIndex
                currentStart = matchIndex + matchLength
                // A zero-length match moves the search one extra character to avoid matching at
                // the same spot again; e.g. an empty match at 3 gives currentStart 3 and nextIndex
                // 4.
                nextIndex = currentStart + (if (matchLength == 0) 1 else 0)
                nextState = 1
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()

            val result = nextItem as IntRange
            nextItem = null
            nextState = -1
            return result
        }
    }
}
