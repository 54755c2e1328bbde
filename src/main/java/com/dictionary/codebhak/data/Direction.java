/*
 * One shared static slot for the active translation direction, null until set.
 */
package com.dictionary.codebhak.data;

public class Direction {
    // Translation direction, such as "en-ro".
    public static String current;
}
