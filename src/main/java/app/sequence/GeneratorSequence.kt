package app.sequence

import java.util.NoSuchElementException

class GeneratorSequence<T : Any>(
    val initialValue: () -> T?,
    val nextFunction: (T) -> T?
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var state: Int = -2 // -2 = initial, -1 = next item needed, 0 = done, 1 = item ready
        private var value: T? = null

        private fun computeNext() {
            // The first computation calls initialValue; each later one passes the last returned
            // value, which next() keeps. A null result sets state 0, which is never left.
            value = if (state == -2) initialValue() else nextFunction(value!!)
            state = if (value == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (state < 0) computeNext()
            return state == 1
        }

        override fun next(): T {
            if (state < 0) computeNext()
            if (state == 0) throw NoSuchElementException()
            // the current value is kept, it is the input for the next item
            val item = value as T
            state = -1
            return item
        }
    }
}
