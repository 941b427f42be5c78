package com.seldeno.next.common.commonutils;

import java.util.Random;

public class MathUtil {
    private static final Random RANDOM = new Random();

    /**
     * A random int from min to max, both included.
     */
    public static int getRandomNumber(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
