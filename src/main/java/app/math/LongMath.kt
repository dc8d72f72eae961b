package app.math

open class LongMath : MathBase() {
    companion object {
        @JvmStatic
        fun max(first:Long, second:Long): Long {
            // Equal inputs fail this comparison, so first is returned.
            return if (first < second) {
                second;
            }
            else first;
        }
    }
}
