/*
 * Decimal number held as mantissa × 10^exponent in two longs, so PI is 3141592653589793238 ×
 * 10^-18. add and divide keep mantissas inside long range by dropping low decimal digits and
 * adjusting exponents, so results are approximate. approxEquals aligns exponents before comparing
 * and lets add short-circuit on zero and one. NaN is a sentinel field pair, and the derived angle
 * constants are built in the static block from earlier constants.
 */
package com.melrabex.j2me.cldc11;

public class Float {
    /**
     * Both fields at Long.MAX_VALUE; isNaN checks exactly this pair.
     */
    private static final Float NAN = new Float(Long.MAX_VALUE, Long.MAX_VALUE);
    public static final Float SQRT3 = new Float(1732050807568877294L, -18L);
    public static final Float PI = new Float(3141592653589793238L, -18L);
    public static final Float ZERO = new Float();
    public static final Float ONE = new Float(1L);
    public static final Float E = new Float(271828182845904512L, -17L);
    public static final Float LN10 = new Float(2302585092994045684L, -18L);
    public static final Float HALF_PI;
    public static final Float QUARTER_PI;
    public static final Float PI_OVER_6;
    public static final Float PI_OVER_12;
    public static final Float TWO_PI;
    public static final Float FOUR_PI;
    public static final Float LN2 = new Float(6931471805599453094L, -19L);
    public long mantissa;
    public long exponent;
    /**
     * Equals Long.MAX_VALUE / 100, so a mantissa below it can be multiplied by 10 without
     * overflow.
     */
    private long epsilon = 92233720368547758L;

    public Float() {
        this.exponent = 0L;
        this.mantissa = 0L;
    }

    public Float(long mantissa) {
        this.mantissa = mantissa;
        this.exponent = 0L;
    }

    public Float(long mantissa, long exponent) {
        this.mantissa = mantissa;
        // Zero always gets exponent 0 here, matching the fields of ZERO.
        if (this.mantissa == 0L) {
            this.exponent = 0L;
        } else {
            this.exponent = exponent;
        }

    }

    public Float(Float other) {
        this.mantissa = other.mantissa;
        if (this.mantissa == 0L) {
            this.exponent = 0L;
        } else {
            this.exponent = other.exponent;
        }

    }

    public boolean isNaN() {
        return this.mantissa == NAN.mantissa && this.exponent == NAN.exponent;
    }

    public String toString() {
        if (this.isNaN()) {
            return "NaN";
        } else {
            // Mutates this value, moving trailing zeros into the exponent: 1200 × 10^0 becomes 12
            // × 10^2.
            this.normalize();
            String digits = (new Long(this.mantissa)).toString();
            int length = digits.length();
            boolean isNegative = false;
            // The sign is stripped for digit handling and prepended again at the end.
            if (this.mantissa < 0L) {
                isNegative = true;
                digits = digits.substring(1, length);
                --length;
            }

            StringBuffer buffer = new StringBuffer();
            int count;
            if (this.exponent >= 0L) {
                // More than six integer digits switches to scientific form: 1234567 × 10^0 gives
                // "1.234567E6", while 12 × 10^3 gives "12000".
                if (length + this.exponent > 6L) {
                    buffer.append(digits.charAt(0));
                    if (digits.length() > 1) {
                        buffer.append(".");
                        buffer.append(digits.substring(1));
                    } else {
                        buffer.append(".0");
                    }

                    buffer.append("E" + (length - 1 + this.exponent));
                } else {
                    buffer.append(digits);

                    for(count = 0; count < this.exponent; ++count) {
                        buffer.append("0");
                    }
                }
            } else {
                // |exponent| digits go after the point: 314159 × 10^-5 gives "3.14159", and 5 ×
                // 10^-3 is left-padded to "0.005".
                count = (int)Math.abs(this.exponent);
                if (count < length) {
                    buffer.append(digits.substring(0, length - count));
                    buffer.append(".");
                    buffer.append(digits.substring(length - count));
                } else {
                    buffer.append(digits);
                    for(int i = 0; i < count - length; ++i) {
                        buffer.insert(0, "0");
                    }

                    buffer.insert(0, "0.");
                }
            }

            digits = buffer.toString();
            buffer = null;
            if (isNegative) {
                digits = "-" + digits;
            }

            return digits;
        }
    }

    /**
     * Treats the integer as value × 10^0 and passes it to add(Float).
     */
    public Float add(long value) {
        return this.add(new Float(value, 0L));
    }

    // Multiplies this value by the given one; mantissas are scaled down first to avoid overflow.
    public Float add(Float other) {
        // Either operand approximately zero yields a fresh ZERO; a factor of one returns a copy of
        // this.
        if (!other.approxEquals(ZERO) && !this.approxEquals(ZERO)) {
            if (other.approxEquals(ONE)) {
                return new Float(this);
            } else {
                // Scales copies, so neither operand loses digits.
                Float self = new Float(this);
                other = new Float(other);
                // Signs are stripped so the overflow test compares magnitudes, then restored
                // before multiplying.
                boolean thisNegative = false;
                if (self.mantissa < 0L) {
                    thisNegative = true;
                    self.mantissa = -self.mantissa;
                }

                boolean otherNegative = false;
                if (other.mantissa < 0L) {
                    otherNegative = true;
                    other.mantissa = -other.mantissa;
                }

                while(true) {
                    while(true) {
                        // Repeats until the product fits: the larger mantissa drops one digit per
                        // pass, raising its exponent. Doubling PI fits at once, giving
                        // 6283185307179586476 × 10^-18.
                        if (other.mantissa <= self.mantissa) {
                            if (Long.MAX_VALUE / other.mantissa < self.mantissa) {
                                self.mantissa /= 10L;
                                ++self.exponent;
                            } else {
                                if (thisNegative) {
                                    self.mantissa = -self.mantissa;
                                }

                                if (otherNegative) {
                                    other.mantissa = -other.mantissa;
                                }

                                long resultExponent = self.exponent + other.exponent;
                                long resultMantissa = self.mantissa * other.mantissa;
                                return new Float(resultMantissa, resultExponent);
                            }
                        } else if (Long.MAX_VALUE / self.mantissa < other.mantissa) {
                            other.mantissa /= 10L;
                            ++other.exponent;
                        } else {
                            if (thisNegative) {
                                self.mantissa = -self.mantissa;
                            }

                            if (otherNegative) {
                                other.mantissa = -other.mantissa;
                            }

                            long resultExponent = self.exponent + other.exponent;
                            long resultMantissa = self.mantissa * other.mantissa;
                            return new Float(resultMantissa, resultExponent);
                        }
                    }
                }
            }
        } else {
            return new Float(ZERO);
        }
    }

    public Float divide(long value) {
        return this.divide(new Float(value, 0L));
    }

    public Float divide(Float divisor) {
        if (divisor.approxEquals(ONE)) {
            return new Float(this);
        } else {
            long thisExponent = this.exponent;
            long divisorExponent = divisor.exponent;
            long divisorMantissa = divisor.mantissa;
            // A zero divisor mantissa yields a copy of the NaN sentinel.
            if (divisorMantissa == 0L) {
                return new Float(NAN);
            } else {
                long remainder = this.mantissa;
                if (remainder == 0L) {
                    return new Float(ZERO);
                } else {
                    long partial = 0L;
                    long quotient;

                    // Long division, one decimal digit per step, until exact or near overflow.
                    while(true) {
                        // Each pass appends one digit: the previous quotient shifted left plus
                        // remainder / divisor. For 1 / 4 the passes give 0, 2, then 25 with
                        // remainder 0, so the result is 25 × 10^-2.
                        quotient = partial + remainder / divisorMantissa;
                        remainder %= divisorMantissa;
                        // Stops when exact or when another shift by ten could pass Long.MAX_VALUE,
                        // so a quotient like 1 / 3 ends once a long is full.
                        if (remainder == 0L || Math.abs(quotient) > 922337203685477580L) {
                            break;
                        }
                        // A remainder too large to multiply by ten shrinks the divisor instead;
                        // raising divisorExponent lowers the result exponent by the same step.
                        if (Math.abs(remainder) > 922337203685477580L) {
                            divisorMantissa /= 10L;
                            ++divisorExponent;
                        } else {
                            remainder *= 10L;
                            --thisExponent;
                        }
                        partial = quotient * 10L;
                    }

                    // Each digit shifted in lowered thisExponent once, so subtracting
                    // divisorExponent places the point.
                    Float result = new Float(quotient, thisExponent - divisorExponent);
                    result.normalize();
                    return result;
                }
            }
        }
    }

    public void normalize() {
        // Zero is skipped because 0 % 10 is 0 and the loop would never end.
        if (this.mantissa != 0L) {
            while(this.mantissa % 10L == 0L) {
                this.mantissa /= 10L;
                ++this.exponent;
            }
        }
    }

    public boolean approxEquals(Float other) {
        long thisExponent = this.exponent;
        long otherExponent = other.exponent;
        long thisMantissa = this.mantissa;
        long otherMantissa = other.mantissa;
        // Two zero mantissas, or identical fields, are equal at once; a zero's exponent is
        // ignored.
        if ((thisMantissa != 0L || otherMantissa != 0L) && (thisMantissa != otherMantissa || thisExponent != otherExponent)) {
            long exponentDifference = thisExponent - otherExponent;
            // Exponents more than 20 apart count as unequal without alignment.
            if (exponentDifference >= -20L && exponentDifference <= 20L) {
                while(true) {
                    // The larger-exponent side gains a digit by multiplying by 10 while under
                    // epsilon; otherwise the other side loses its last digit, which is where
                    // approximation enters. 10 × 10^0 against 1 × 10^1 aligns to 10 against 10,
                    // giving true.
                    while(thisExponent != otherExponent) {
                        if (thisExponent > otherExponent) {
                            if (Math.abs(thisMantissa) < this.epsilon) {
                                thisMantissa *= 10L;
                                --thisExponent;
                            } else {
                                otherMantissa /= 10L;
                                ++otherExponent;
                            }
                        } else if (thisExponent < otherExponent) {
                            if (Math.abs(otherMantissa) < this.epsilon) {
                                otherMantissa *= 10L;
                                --otherExponent;
                            } else {
                                thisMantissa /= 10L;
                                ++thisExponent;
                            }
                        }
                    }

                    return thisMantissa == otherMantissa;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    static {
        // Runs after every field initializer, so ONE, ZERO and NAN, read by divide and add,
        // already exist. PI / 2 is exact: 1570796326794896619 × 10^-18.
        HALF_PI = PI.divide(2L);
        QUARTER_PI = HALF_PI.divide(2L);
        PI_OVER_6 = HALF_PI.divide(3L);
        PI_OVER_12 = PI_OVER_6.divide(2L);
        // add multiplies here; for FOUR_PI, PI first drops its last digit, since PI × 4 would
        // overflow a long.
        TWO_PI = PI.add(2L);
        FOUR_PI = PI.add(4L);
    }
}
