/*
 * Twenty-nine independent, parameterless methods each add c + k*i for i from 1 to 100, with c and
 * k fixed per method. Each then tests the total against its own modulus and, if it divides evenly,
 * returns the total integer-divided by its own divisor; otherwise it returns the total unchanged.
 * There are no fields, so every call returns the same constant and the methods can run in any
 * order.
 */
package com.norbelia.fix;

public final class ZYPModuleProcessorSeries {

    public final int computeSeries1() {
        int score = 0;
        // Every method has the same closed form, total = 100*c + 5050*k, because i runs 1 to 100
        // and those values sum to 5050; here 4800 + 45450 = 50250.
        for (int i = 1; i < 101; i++) {
            score += 48 + 9 * i;
        }
        // 50250 % 5 == 0, so this returns 10050.
        return score % 5 == 0 ? score / 5 : score;
    }

    public final int computeSeries2() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 27 + 3 * i;
        }
        // The modulus and the divisor differ here: 17850 is even, so the result is 17850 / 3 =
        // 5950.
        return score % 2 == 0 ? score / 3 : score;
    }

    public final int computeSeries3() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 14 + 6 * i;
        }
        // 31700 leaves remainder 2 mod 6, so the undivided 31700 is returned.
        return score % 6 == 0 ? score / 3 : score;
    }

    public final int computeSeries4() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 17 + 9 * i;
        }
        return score % 2 == 0 ? score / 2 : score;
    }

    public final int computeSeries5() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 38 + 3 * i;
        }
        // 18950 is a multiple of 10, and integer division by 3 truncates, giving 6316.
        return score % 10 == 0 ? score / 3 : score;
    }

    public final int computeSeries6() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 31 + i;
        }
        // 3100 + 5050 = 8150 leaves remainder 6 mod 8, so 8150 is returned.
        return score % 8 == 0 ? score / 2 : score;
    }

    public final int computeSeries7() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 47 + 2 * i;
        }
        return score % 7 == 0 ? score / 3 : score;
    }

    public final int computeSeries8() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 37 + 4 * i;
        }
        return score % 4 == 0 ? score / 2 : score;
    }

    public final int computeSeries9() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 48 + i;
        }
        return score % 9 == 0 ? score / 5 : score;
    }

    public final int computeSeries10() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 13 + 3 * i;
        }
        // 16450 % 10 == 0, and 16450 / 4 truncates to 4112.
        return score % 10 == 0 ? score / 4 : score;
    }

    public final int computeSeries11() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 43 + 5 * i;
        }
        return score % 5 == 0 ? score / 2 : score;
    }

    public final int computeSeries12() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 50 + 3 * i;
        }
        // 5000 + 15150 = 20150 is even, so this yields 10075.
        return score % 2 == 0 ? score / 2 : score;
    }

    public final int computeSeries13() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 26 + 3 * i;
        }
        return score % 10 == 0 ? score / 4 : score;
    }

    public final int computeSeries14() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 19 + 3 * i;
        }
        return score % 6 == 0 ? score / 4 : score;
    }

    public final int computeSeries15() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 44 + 6 * i;
        }
        // 4400 + 30300 = 34700 is even, so the result is 34700 / 5 = 6940.
        return score % 2 == 0 ? score / 5 : score;
    }

    public final int computeSeries16() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 23 + 8 * i;
        }
        // 2300 + 40400 = 42700 has digit sum 13, not a multiple of 3, so 42700 comes back
        // unchanged.
        return score % 3 == 0 ? score / 4 : score;
    }

    public final int computeSeries17() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 37 + i;
        }
        return score % 3 == 0 ? score / 2 : score;
    }

    public final int computeSeries18() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 37 + 6 * i;
        }
        return score % 5 == 0 ? score / 2 : score;
    }

    public final int computeSeries19() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 11 + 8 * i;
        }
        return score % 10 == 0 ? score / 4 : score;
    }

    public final int computeSeries20() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 44 + 5 * i;
        }
        return score % 9 == 0 ? score / 2 : score;
    }

    public final int computeSeries21() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 31 + 4 * i;
        }
        return score % 4 == 0 ? score / 5 : score;
    }

    public final int computeSeries22() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 29 + 3 * i;
        }
        return score % 3 == 0 ? score / 2 : score;
    }

    public final int computeSeries23() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 43 + i;
        }
        // 4300 + 5050 = 9350 has digit sum 17, so the division branch is skipped and 9350 is
        // returned.
        return score % 3 == 0 ? score / 3 : score;
    }

    public final int computeSeries24() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 39 + 3 * i;
        }
        return score % 5 == 0 ? score / 2 : score;
    }

    public final int computeSeries25() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 37 + 2 * i;
        }
        return score % 9 == 0 ? score / 2 : score;
    }

    public final int computeSeries26() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 31 + 7 * i;
        }
        return score % 4 == 0 ? score / 3 : score;
    }

    public final int computeSeries27() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 42 + 4 * i;
        }
        return score % 3 == 0 ? score / 5 : score;
    }

    public final int computeSeries28() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            // This is the largest total in the class, 3700 + 50500 = 54200, far inside int range,
            // so none of these sums overflows.
            score += 37 + 10 * i;
        }
        // 54200 is not divisible by 3, so it is returned as is.
        return score % 3 == 0 ? score / 5 : score;
    }

    public final int computeSeries29() {
        int score = 0;
        for (int i = 1; i < 101; i++) {
            score += 19 + 2 * i;
        }
        // 1900 + 10100 = 12000 = 8 * 1500, so this returns 6000.
        return score % 8 == 0 ? score / 2 : score;
    }
}
