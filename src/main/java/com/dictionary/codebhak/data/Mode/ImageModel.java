/*
 * Shared image-name slots; setCorrentImageName hands back its argument unchanged.
 */
package com.dictionary.codebhak.data.Mode;

public class ImageModel {

    public static String imageNameOne, imageNameTwo;

    // The names are hidden in the real library; this returns what it is given.
    public static String setCorrentImageName(String name) {
        return name;
    }
}
