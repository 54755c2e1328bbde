/*
 * Static holder that DatabaseInitTask writes in reInit and reads in onDestroyActivity.
 */
package com.dictionary.codebhak.init;

public class DatabaseInit {
    // The task of the latest run, so callbacks can reach it.
    public static DatabaseInitTask currentTask;
}
