package app.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** LongMath is the first commit's Kotlin source, built by the Kotlin plugin before javac. */
public class LongMathTest {
    @Test
    public void maxTakesTheGreaterOfTwoAndEitherOfATie() {
        assertEquals(7L, LongMath.max(3L, 7L));
        assertEquals(7L, LongMath.max(7L, 3L));
        assertEquals(-4L, LongMath.max(-4L, -4L));
    }
}
