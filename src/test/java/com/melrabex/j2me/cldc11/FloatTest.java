/*
 * Checks the decimal Float type, which holds a long mantissa and a base-ten exponent, through its
 * multiplying add, divide, text output, normalize, approximate comparison and constants. Each case
 * builds its values directly and compares the printed text or an approxEquals result.
 */
package com.melrabex.j2me.cldc11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FloatTest {

    @Test
    public void addMultipliesKeepingTheSignAndZero() {
        // 12345 with exponent -2 is 123.45, and times 2 gives 246.90, which prints without the
        // trailing zero; a negative times a negative prints positive.
        assertEquals("246.9", new Float(12345, -2).add(new Float(2)).toString());
        assertEquals("-246.9", new Float(-12345, -2).add(2L).toString());
        assertEquals("246.9", new Float(-12345, -2).add(-2L).toString());
        // Multiplying by ZERO must give a value equal to zero, whatever the other operand is.
        assertTrue(new Float(7).add(Float.ZERO).approxEquals(Float.ZERO));
        // a mantissa too large for one long product is cut down first
        assertEquals("1.2E19", new Float(3000000000000000000L).add(4L).toString());
    }

    @Test
    public void divideGivesTheDecimalQuotientAndNaNOnAZeroDivisor() {
        assertEquals("0.25", new Float(1).divide(4L).toString());
        // One third prints nineteen threes, so the quotient carries that many decimal digits.
        assertEquals("0.3333333333333333333", new Float(1).divide(3L).toString());
        assertEquals("12.3", new Float(123, -1).divide(Float.ONE).toString());
        // A zero divisor, whether long or Float, gives NaN, and NaN prints as the text "NaN".
        assertTrue(new Float(5).divide(0L).isNaN());
        assertEquals("NaN", new Float(5).divide(Float.ZERO).toString());
        assertTrue(Float.ZERO.divide(3L).approxEquals(Float.ZERO));
    }

    @Test
    public void toStringWritesPlainOrScientificForms() {
        // Seven digits print in scientific form while 1200 stays plain, and a one-digit mantissa
        // still gets ".0" before the E.
        assertEquals("1.234567E6", new Float(1234567).toString());
        assertEquals("5.0E6", new Float(5, 6).toString());
        assertEquals("1200", new Float(1200).toString());
        assertEquals("123.45", new Float(12345, -2).toString());
        assertEquals("0.005", new Float(5, -3).toString());
        assertEquals("-0.005", new Float(-5, -3).toString());
    }

    @Test
    public void normalizeStripsTrailingZeros() {
        // 1200 with exponent 1 loses two trailing zeros, so the mantissa becomes 12 and the
        // exponent rises by two to 3.
        Float f = new Float(1200, 1);
        f.normalize();
        assertEquals(12, f.mantissa);
        assertEquals(3, f.exponent);
    }

    @Test
    public void approxEqualsAlignsExponentsWithinTwentyPlaces() {
        assertTrue(new Float(15).approxEquals(new Float(150, -1)));
        assertTrue(new Float(150, -1).approxEquals(new Float(15)));
        assertFalse(new Float(15).approxEquals(new Float(151, -1)));
        // An exponent gap of 21 is past the twenty places that alignment allows, so 1 and 1E21
        // compare unequal.
        assertFalse(new Float(1).approxEquals(new Float(1, 21)));
        assertTrue(new Float(0, 5).approxEquals(Float.ZERO));
    }

    @Test
    public void constantsHoldTheirValues() {
        // whole: making TWO_PI and FOUR_PI from it leaves PI's digits as they are
        assertEquals("3.141592653589793238", Float.PI.toString());
        // Past PI, only the first 16 characters are compared, so each constant's tail digits are
        // left unchecked.
        assertEquals("2.71828182845904", Float.E.toString().substring(0, 16));
        assertEquals("1.57079632679489", Float.HALF_PI.toString().substring(0, 16));
        assertEquals("0.78539816339744", Float.QUARTER_PI.toString().substring(0, 16));
        assertEquals("6.28318530717958", Float.TWO_PI.toString().substring(0, 16));
        assertEquals("12.5663706143591", Float.FOUR_PI.toString().substring(0, 16));
        assertEquals("0.69314718055994", Float.LN2.toString().substring(0, 16));
        assertEquals("2.30258509299404", Float.LN10.toString().substring(0, 16));
        assertEquals("1.73205080756887", Float.SQRT3.toString().substring(0, 16));
    }
}
